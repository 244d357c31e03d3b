/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

/** Native ad request: it succeeds, and the loaded ad is handed out once by getNativeAd(). */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        ad = new NativeAd(placementId);
        ATAdStatusInfo.post(listener::onNativeAdLoaded);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ad != null, false);
    }

    public NativeAd getNativeAd() {
        NativeAd taken = ad;
        ad = null;
        return taken;
    }
}
