/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

/** A banner is a plain grey strip: a load succeeds, then the banner reports that it shows. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean ready;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        final ATBannerListener l = listener;
        ATAdStatusInfo.post(() -> {
            if (l == null) return;
            l.onBannerLoaded();
            l.onBannerShow(new ATAdInfo(placementId));
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, false);
    }
}
