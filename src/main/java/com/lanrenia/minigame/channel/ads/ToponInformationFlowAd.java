/*
 * Loads a TopOn native ad and places it in the container passed in CommonAdParams, reporting
 * results through AdCallbackHelper. loadAd only requests the ad. loadAndShowAd requests it and, on
 * success, calls showAd. showAd renders a ready ad, fails while a request is still pending, and
 * otherwise falls back to loadAndShowAd. The ATNative, the fetched NativeAd and the NativeRender
 * live in fields shared by these calls; the renderer is built once, on the first load.
 * addFlowAdView wires the listeners, renders through NativeRender, prepares click handling and
 * attaches the view, sized by flowAdWPx and flowAdHPx.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.channel.render.NativeRender;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * TopOn information flow (native) ad
 */
public class ToponInformationFlowAd extends AdLoader {
    private final String TAG = "MiniGameSDK";

    private ATNativeAdView anyThinkNativeAdView;
    private ATNative mAtFlowNativeAd;
    private NativeAd mNativeAd;
    private NativeRender mNativeRender;

    /**
     * Scales density-independent pixels by screen density and adds 0.5 before truncating, so
     * positive values round to the nearest pixel; with density 1.5, 15dp gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void loadAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // load generally does not display
        if (TextUtils.isEmpty(adParams.toponFlowAdCodeId)) {
            // An empty code id ends the load here, and the callback gets an error.
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        // The renderer must exist before showAd runs, because addFlowAdView uses it both to render
        // and to get the click view.
        initAdConfig(activity);
        // Each call replaces the previous ATNative, so a later showAd checks the status of this
        // newest request only.
        mAtFlowNativeAd = new ATNative(activity, adParams.toponFlowAdCodeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                //(5. The callback for loading success)
                Log.i(TAG, "onNativeAdLoaded: " + mAtFlowNativeAd.checkAdStatus().isReady());

                // Only reports success; nothing is shown until showAd is called.
                AdCallbackHelper.onAdLoadSuccess(callback);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                //(5. Callback for loading failure)
                Log.e(TAG, "onNativeAdLoadFail: " + adError.getDesc());

                // The SDK error code and description are forwarded unchanged to the caller.
                AdCallbackHelper.onError(callback, adError.getCode(), adError.getDesc());
            }
        });
        //(4. Dynamic configuration, ad size)
        Map<String, Object> localExtra = new HashMap<>();
        // These same pixel sizes later size the view in addFlowAdView; a height of 0 is passed to
        // the SDK as is.
        localExtra.put("key_width", adParams.flowAdWPx);
        localExtra.put("key_height", adParams.flowAdHPx);
        mAtFlowNativeAd.setLocalExtra(localExtra);
        //(6. Load/pull ads)
        mAtFlowNativeAd.makeAdRequest();
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        if (mAtFlowNativeAd != null) {
            // A fresh view is built for each show call and handed to addFlowAdView.
            ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(activity);

            Log.d(TAG, "showFlowAd: " + mAtFlowNativeAd.checkAdStatus().isReady());
            if (mAtFlowNativeAd.checkAdStatus().isReady()) {
                // addFlowAdView reads mNativeAd, so this assignment must come before that call.
                mNativeAd = mAtFlowNativeAd.getNativeAd();

                addFlowAdView(adParams, anyThinkNativeAdView, adCallback);
            } else if (mAtFlowNativeAd.checkAdStatus().isLoading()) {
                // Still loading: report the show as failed
                Log.d(TAG, "showFlowAd: isLoading");
                // Fails at once, without error details, rather than waiting for the pending
                // request.
                AdCallbackHelper.onAdShowFailed(adCallback);
            } else {
                // If ad is not loaded, load the ad first.
                loadAndShowAd(activity, adParams, adCallback);
            }
        } else {
            // If ad is not loaded, load the ad first.
            loadAndShowAd(activity, adParams, adCallback);
        }
    }

    /**
     * Returns early with a show failure when no native ad is held or rendering throws; only when
     * both succeed is the view prepared and attached.
     */
    private void addFlowAdView(CommonAdParams adParams, ATNativeAdView anyThinkNativeAdView, AdCallback callback) {
        //(7. Register the listeners on the native ad)
        if (mNativeAd != null) {
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.d(TAG, "onAdImpressed() called with: atNativeAdView = [" + view + "], atAdInfo = [" + entity + "]");
                    //(8. Ad exposure callback)

                    AdCallbackHelper.onAdShow(callback, entity.toString());
                    // An impression fires both onAdShow and onAdCompleted with the same ad info
                    // string, so a native ad counts as completed as soon as it is seen.
                    AdCallbackHelper.onAdCompleted(callback, entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.d(TAG, "onAdClicked() called with: atNativeAdView = [" + view + "], atAdInfo = [" + entity + "]");
                    //(9. Ad click callback)
                    AdCallbackHelper.onAdClicked(callback, entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.d(TAG, "onAdVideoStart() called with: atNativeAdView = [" + view + "]");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.d(TAG, "onAdVideoEnd() called with: atNativeAdView = [" + view + "]");
                }

                // Video progress ticks are ignored.
                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {

                }
            });
            //(10. Dislike callback)
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    // Closing through the dislike button is reported to the caller as a close.
                    AdCallbackHelper.onAdClose(callback, atAdInfo.toString());
                }
            });
        } else {
            // With no native ad, nothing is rendered or attached.
            AdCallbackHelper.onAdShowFailed(callback);
            return;
        }

        try {
            // Any exception from rendering is caught and turned into a show failure, which leaves
            // the container unchanged.
            mNativeAd.renderAdView(anyThinkNativeAdView, mNativeRender);
        } catch (Exception e) {
            //(Callback when your ad rendering fails)

            AdCallbackHelper.onAdShowFailed(callback);
            return;
        }

        //(Prepare for information flow advertising)
        mNativeAd.prepare(anyThinkNativeAdView, mNativeRender.getClickView(), null);

        //(13. Add the ad view to your layout)
        if (anyThinkNativeAdView != null && anyThinkNativeAdView.getParent() == null) {
            Log.i(TAG, "showFlowAd:flowAdHPx--> " + adParams.flowAdHPx);
            Log.i(TAG, "showFlowAd:flowAdWPx--> " + adParams.flowAdWPx);
            // Clearing the container first keeps only this ad view in it and replaces any earlier
            // ad.
            adParams.flowAdContainer.removeAllViews();
            // Width is taken as given, and a height of 0 means WRAP_CONTENT; for example,
            // flowAdWPx 600 with flowAdHPx 0 gives a view 600px wide and as tall as its content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adParams.flowAdWPx, adParams.flowAdHPx == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : adParams.flowAdHPx);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            adParams.flowAdContainer.addView(anyThinkNativeAdView, params);
        }
    }

    @Override
    public void loadAndShowAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // Same request path as loadAd, except that a successful load goes on to showAd.
        if (TextUtils.isEmpty(adParams.toponFlowAdCodeId)) {
            AdCallbackHelper.onEmptyCodeId(callback);
            return;
        }
        initAdConfig(activity);
        mAtFlowNativeAd = new ATNative(activity, adParams.toponFlowAdCodeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                //(5. The callback for loading success)
                Log.i(TAG, "onNativeAdLoaded: " + mAtFlowNativeAd.checkAdStatus().isReady());

                AdCallbackHelper.onAdLoadSuccess(callback);

                // Runs after the load-success report, so the caller sees load success first;
                // showAd then rechecks the status and renders the ad if it is ready.
                showAd(activity, adParams, callback);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                //(5. Callback for loading failure)
                Log.e(TAG, "onNativeAdLoadFail: " + adError.getDesc());

                AdCallbackHelper.onError(callback, adError.getCode(), adError.getDesc());
            }
        });
        //(4. Dynamic configuration, ad size)
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", adParams.flowAdWPx);
        localExtra.put("key_height", adParams.flowAdHPx);
        mAtFlowNativeAd.setLocalExtra(localExtra);
        //(6. Load/pull ads)
        mAtFlowNativeAd.makeAdRequest();
    }

    /**
     * The renderer is created with the first activity passed in; later activities do not replace
     * it.
     */
    private void initAdConfig(Activity activity) {
        if (mNativeRender == null) {
            mNativeRender = new NativeRender(activity);
        }
    }

    @Override
    public String getAdType() {
        // Type string returned to callers that tell loaders apart.
        return "flowAd";
    }
}
