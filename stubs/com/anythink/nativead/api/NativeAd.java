/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/** A loaded native ad: the project's renderer draws it; once prepared it reports its impression. */
public class NativeAd {
    private final String placementId;
    private final CustomNativeAd content = new CustomNativeAd();
    private ATNativeEventListener eventListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View card = renderer.createView(view.getContext(), 0);
        view.removeAllViews();
        view.addView(card);
        renderer.renderAdView(card, content);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        final ATNativeEventListener l = eventListener;
        final ATAdInfo info = new ATAdInfo(placementId);
        ATAdStatusInfo.post(() -> {
            if (l != null) l.onAdImpressed(view, info);
        });
    }
}
