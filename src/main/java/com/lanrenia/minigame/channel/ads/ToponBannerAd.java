/*
 * Shows a Topon banner by loading it into an ATBannerView and attaching that view to the caller's
 * container. showAd records the requested size and always goes through loadAd, unless a load is
 * still running. loadAd reuses one view per instance, sets the placement id and installs a new
 * listener. onBannerLoaded puts the view into the container, replacing what was there. Closing the
 * banner or destroying the activity detaches the view from its parent.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;

public class ToponBannerAd extends AdLoader {

    private final String TAG = "MiniGameSDK";
    private ATBannerView mAtBannerView;
    /**
     * Pixel size set by showAd and read when the banner loads; a height of 0 becomes WRAP_CONTENT
     * in addBannerView.
     */
    private int bannerHeightPx;
    private int bannerWidthPx;

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {

        // Without a placement id nothing is loaded, and the callback gets an error.
        if (TextUtils.isEmpty(adParams.toponBannerCodeId)) {
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }

        // Only the first call creates the view, and later loads reuse it, so the banner keeps the
        // activity it was first created with.
        if (mAtBannerView == null) {
            mAtBannerView = new ATBannerView(activity);
        }
        //开发者代码位id
        mAtBannerView.setPlacementId(adParams.toponBannerCodeId);
        //设置监听
        mAtBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.d(TAG, "onBannerLoaded() called");
                AdCallbackHelper.onAdLoadSuccess(callback);
                // The size comes from the fields at the moment the load finishes, so a later
                // showAd call can change it.
                addBannerView(adParams.bannerContainer, bannerWidthPx, bannerHeightPx);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.d(TAG, "onBannerFailed() called with: adError = [" + adError + "]");
                AdCallbackHelper.onError(callback, adError.getCode(), adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.d(TAG, "onBannerClicked() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdClicked(callback, entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.d(TAG, "onBannerShow() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdShow(callback, entity.toString());
                // Each time the banner is shown, both show and completed are reported.
                AdCallbackHelper.onAdCompleted(callback, entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.d(TAG, "onBannerClose() called with: atAdInfo = [" + entity + "]");
                AdCallbackHelper.onAdClose(callback, entity.toString());
                // After close the view is detached, and the next load attaches it again.
                removeBannerView();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.d(TAG, "onBannerAutoRefreshed() called with: atAdInfo = [" + entity + "]");
                // An auto-refresh counts as another show but does not report completed.
                AdCallbackHelper.onAdShow(callback, entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // A failed auto-refresh is only logged; the caller is not told.
                Log.d(TAG, "onBannerAutoRefreshFail() called with: adError = [" + adError + "]");
            }
        });
        //加载广告、素材下载
        mAtBannerView.loadAd();
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The size is stored before any load starts so that onBannerLoaded attaches the view at
        // this size.
        this.bannerHeightPx = adParams.bannerHeightPx;
        this.bannerWidthPx = adParams.bannerWidthPx;
        if (mAtBannerView != null) {
            // If the ad is ready, it is loaded again with this call's callback and attached when
            // that succeeds. If it is loading, show failed is reported at once without waiting.
            // Otherwise a load starts, and the view is attached when it succeeds.
            if (mAtBannerView.checkAdStatus().isReady()) {
                loadAd(activity, adParams, callback);
            } else if (mAtBannerView.checkAdStatus().isLoading()) {
                Log.d(TAG, "showBannerAd: isLoading");
                // While a load is running, this call fails at once and is not queued.
                AdCallbackHelper.onAdShowFailed(callback);
            } else {
                loadAd(activity, adParams, callback);
            }
        } else {
            loadAd(activity, adParams, callback);
        }

    }

    @Override
    public String getAdType() {
        return "banner";
    }

    private void addBannerView(ViewGroup container, int width, int height) {
        if (null != container) {
            // The container is emptied first so it holds only the banner, which also clears an
            // earlier attachment of the same view.
            container.removeAllViews();
            // The width is used as given, and a height of 0 becomes WRAP_CONTENT: width 1080 and
            // height 0 give 1080 by wrap_content, while height 150 gives 1080 by 150.
            container.addView(mAtBannerView, new FrameLayout.LayoutParams(width, height == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : height));
        }
    }

    private void removeBannerView() {
        // Does nothing when the view was never made or is not attached.
        if (mAtBannerView != null && mAtBannerView.getParent() != null) {
            ((ViewGroup) mAtBannerView.getParent()).removeView(mAtBannerView);
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Detaches the banner so the container no longer holds it after the activity is destroyed.
        removeBannerView();
    }
}
