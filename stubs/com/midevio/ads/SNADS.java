// Stand-in for the SN ad reporting service, which is not rebuilt here: it logs each report.
package com.midevio.ads;

import android.app.Activity;
import android.util.Log;

import com.midevio.event.SNEvent;

public class SNADS {

    /** The stand-in uses the scene number as the placement id. */
    public static String getSplashPlacementId(int scene) {
        return String.valueOf(scene);
    }

    public static void showAd(Activity activity, String platform, String adId, SNEvent.AdType type, SNEvent.AdEvent event) {
        report(platform, adId, type, event);
    }

    public static void clickAd(String platform, String adId, SNEvent.AdType type, SNEvent.AdEvent event) {
        report(platform, adId, type, event);
    }

    private static void report(String platform, String adId, SNEvent.AdType type, SNEvent.AdEvent event) {
        Log.i("SNADS", type + " " + event + " " + platform + " " + adId);
    }
}
