/*
 * Sends debug, warning and error messages to logcat under one fixed tag, so they can be filtered
 * together.
 */
package com.telrotia.smallgamesdk.comm;

import android.util.Log;

public class HsLogUtil {

    public static final String TAG = "HsLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
