// Stand-in for the Pangle ad SDK, which is not rebuilt here: just enough for the project to run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTInitializer {

    TTAdManager getAdManager();

    TTAdManager init(Context context, AdConfig config);

    void init(Context context, AdConfig config, TTAdSdk.InitCallback callback);

    boolean isInitSuccess();
}
