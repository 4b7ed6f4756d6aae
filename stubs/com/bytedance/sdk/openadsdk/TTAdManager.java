// Stand-in for the Pangle ad SDK, which is not rebuilt here: just enough for the project to run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
