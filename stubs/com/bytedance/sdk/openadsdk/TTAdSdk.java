// Stand-in for the Pangle ad SDK, which is not rebuilt here: just enough for the project to run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /** The one initializer the SDK works through. */
    private static final TTInitializer sInitializer = new DefaultInitializer();

    public static boolean isInitSuccess() {
        return sInitializer.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return sInitializer.getAdManager();
    }

    public static void init(Context context, AdConfig config, InitCallback callback) {
        sInitializer.init(context, config, callback);
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Init succeeds with a config and fails without one. */
    private static class DefaultInitializer implements TTInitializer {
        private final TTAdManager manager = new TTAdManager();
        private boolean success;

        @Override
        public TTAdManager getAdManager() {
            return manager;
        }

        @Override
        public TTAdManager init(Context context, AdConfig config) {
            success |= config != null;
            return config == null ? null : manager;
        }

        @Override
        public void init(Context context, AdConfig config, InitCallback callback) {
            if (init(context, config) == null) {
                callback.fail(4000, "config is null");
            } else {
                callback.success();
            }
        }

        @Override
        public boolean isInitSuccess() {
            return success;
        }
    }
}
