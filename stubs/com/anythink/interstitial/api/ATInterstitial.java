/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

/** Interstitial (and full-screen video) ad: a load succeeds; a show plays and closes at once. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        final ATInterstitialListener l = listener;
        ATAdStatusInfo.post(() -> {
            if (l != null) l.onInterstitialAdLoaded();
        });
    }

    public void show(Activity activity) {
        final ATInterstitialListener l = listener;
        final boolean wasReady = ready;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        ATAdStatusInfo.post(() -> {
            if (l == null) return;
            if (!wasReady) {
                l.onInterstitialAdVideoError(new AdError("4001", "ad not ready"));
                return;
            }
            l.onInterstitialAdShow(info);
            l.onInterstitialAdVideoStart(info);
            l.onInterstitialAdVideoEnd(info);
            l.onInterstitialAdClose(info);
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, false);
    }
}
