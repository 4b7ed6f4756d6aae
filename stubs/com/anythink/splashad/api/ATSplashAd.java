// Stand-in for the TopOn ad SDK, which is not rebuilt here: just enough for the project to run.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Loads on the main looper: an empty placement gets onNoAdError, any other an ad. The ad is a
 * solid teal view of the size in the local extra; it reports its show, a click, and its dismissal
 * three seconds later.
 */
public class ATSplashAd {
    /**
     * A fixed ecpm in this stub; the real SDK reports the ecpm of the ad it serves.
     */
    private static final double ECPM = 1.5;
    private final String placementId;
    private final ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtra;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("placement id is empty"));
            } else {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = new ATAdInfo("stand-in", placementId, ECPM);
        View view = new View(activity);
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        view.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(view, new ViewGroup.LayoutParams(
                (Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
        listener.onAdShow(info);
        handler.postDelayed(() -> listener.onAdDismiss(info, null), 3000);
    }

    /**
     * Does nothing in this stub, unlike TopOn, where it sets the default splash source config.
     */
    public static void checkSplashDefaultConfigList(Context context, String placementId, String defaultConfig) {
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
