/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
