// Stand-in for the TopOn ad SDK, which is not rebuilt here: just enough for the project to run.
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
