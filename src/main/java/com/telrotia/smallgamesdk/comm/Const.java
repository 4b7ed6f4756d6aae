/*
 * Keeps the dangerous runtime permissions in one shared array, so every check, request and test
 * uses the same set.
 */
package com.telrotia.smallgamesdk.comm;

import android.Manifest;

public class Const {
    /**
     * The permissions the splash pages ask for before the main page.
     */
    public static final String[] PERMISSION_MUST = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
