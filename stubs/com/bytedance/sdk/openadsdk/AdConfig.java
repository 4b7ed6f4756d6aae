// Stand-in for the Pangle ad SDK, which is not rebuilt here: just enough for the project to run.
package com.bytedance.sdk.openadsdk;

public class AdConfig {
}
