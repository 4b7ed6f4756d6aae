// Stand-in for the TopOn ad SDK, which is not rebuilt here: just enough for the project to run.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
