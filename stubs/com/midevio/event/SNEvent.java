// Stand-in for the SN ad reporting service, which is not rebuilt here: it logs each report.
package com.midevio.event;

import com.anythink.core.api.ATAdInfo;

public class SNEvent {

    public static String getTopOnRealAdPlatform(ATAdInfo info) {
        return info == null ? "" : info.networkName;
    }

    public static String getTopOnRealAdId(ATAdInfo info) {
        return info == null ? "" : info.networkPlacementId;
    }

    public enum AdType { SPLASH }

    public enum AdEvent { SHOW, CLICK }
}
