/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/** Rewarded video: a load succeeds; a show plays, grants the reward and closes. */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    /**
     * Every load succeeds in this stub and reports loaded on the next main-looper turn; the real
     * TopOn SDK loads over the network and can call onRewardedVideoAdFailed.
     */
    public void load() {
        ready = true;
        final ATRewardVideoListener l = listener;
        ATAdStatusInfo.post(() -> {
            if (l != null) l.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, false);
    }

    public void show(Activity activity) {
        final ATRewardVideoListener l = listener;
        final boolean wasReady = ready;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        ATAdStatusInfo.post(() -> {
            if (l == null) return;
            if (!wasReady) {
                l.onRewardedVideoAdPlayFailed(new AdError("4001", "ad not ready"), info);
                return;
            }
            l.onRewardedVideoAdPlayStart(info);
            l.onReward(info);
            l.onRewardedVideoAdPlayEnd(info);
            l.onRewardedVideoAdClosed(info);
        });
    }
}
