// Stand-in for the TopOn ad SDK, which is not rebuilt here: just enough for the project to run.
package com.anythink.core.api;

/** The shown ad: its network, that network's placement id and its ecpm. */
public class ATAdInfo {
    public final String networkName;
    public final String networkPlacementId;
    private final double ecpm;

    public ATAdInfo(String networkName, String networkPlacementId, double ecpm) {
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
