/*
 * Looks up string settings in the application's manifest meta-data, and reads screen pixel sizes
 * from the context's display metrics. Lookups never fail outward: a missing package, an absent
 * bundle or a missing key all come back as an empty string.
 */
package gamesdk.base.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the game's settings from the meta-data of its application in the manifest, and the screen
 * size that ads are asked for.
 */
public class ConfigReader {

    /**
     * The value of the meta-data key, or "" when it is unset.
     */
    public static String a(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Non-string entries come back through toString, so an integer meta-data value 5 is
            // returned as "5".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Same lookup as a, under another name.
     */
    public static String b(Context context, String key) {
        return a(context, key);
    }

    /**
     * Screen width in pixels.
     */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
