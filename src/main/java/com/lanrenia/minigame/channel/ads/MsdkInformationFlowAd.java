/*
 * Loads one mediated native express (feed) ad and, once it has rendered, places its view into a
 * container supplied by the caller. Both loadAd and showAd lead to loadListAdWithCallback. It
 * requests at once when the mediation config is loaded, or registers a config callback that
 * requests later with the stored activity. The load callback destroys any previous ad, keeps the
 * first returned one, attaches dislike, interaction and video listeners, then calls render.
 * onRenderSuccess sizes the view and adds it. The fields callback, activity and mFlowAdContainer
 * are read from these asynchronous callbacks, so they hold whatever the latest loadAd or showAd
 * call set. The activity lifecycle hooks resume, pause and destroy the kept ad.
 */
package com.lanrenia.minigame.channel.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.channel.helper.AdCallbackHelper;
import com.lanrenia.minigame.common.AdLoader;

import java.util.List;
import java.util.Objects;

public class MsdkInformationFlowAd extends AdLoader {
    private final static String TAG = "MiniGameSDK";
    /**
     * Read later by the config callback, the dislike dialog and the render sizing, not only during
     * the call that set it.
     */
    private Activity activity;
    private TTUnifiedNativeAd mTTAdNative;
    /**
     * Set only by showAd. While it is null, a successful render adds nothing to the screen, so a
     * plain loadAd displays only into a container left by an earlier showAd.
     */
    private ViewGroup mFlowAdContainer;
    /**
     * The native ad currently held. It is destroyed before being replaced and in
     * onActivityDestroy, so at most one is kept alive.
     */
    private TTNativeAd ad;
    private AdCallback callback;

    @Override
    public void loadAd(Activity ctx, CommonAdParams params, AdCallback callback) {
        this.callback = callback;
        this.activity = ctx;
        // mFlowAdContainer is left unchanged here, unlike in showAd.
        loadListAdWithCallback(ctx);
    }

    @Override
    public void showAd(Activity ctx, CommonAdParams params, AdCallback callback) {
        this.callback = callback;
        mFlowAdContainer = params.flowAdContainer;
        this.activity = ctx;
        // The container must be set before loading, because onRenderSuccess reads it. Showing
        // always starts a fresh request rather than reusing an earlier ad.
        loadAd(ctx, params, callback);
    }

    /**
     * 加载信息流广告
     */
    private void loadListAdWithCallback(final Activity ctx) {
        // A null activity returns without notifying the callback.
        if (ctx == null) {
            return;
        }
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadListAd(ctx);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config回调接口
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Loads with the activity field rather than a parameter, so it uses the activity stored by the
     * most recent loadAd or showAd. It is unregistered in onActivityDestroy.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadListAd(activity);
        }
    };


    /**
     * 加载信息流广告
     */
    private void loadListAd(Activity ctx) {
        // The placement id comes from the InitParams cached in memory under "SMG_PARAMS".
        InitParams initParams = (InitParams) CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        mTTAdNative = new TTUnifiedNativeAd(ctx, initParams.toponFlowPlacementId);

        TTVideoOption videoOption = AdCallbackHelper.getTTVideoOption2();

        // The logo box is 40 dp by 13 dp, anchored top-right. At density 3 this gives 40*3+0.5 →
        // 120 px wide and 13*3+0.5 → 39 px high.
        int w = 20;
        int h = 13;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dip2px(ctx.getApplicationContext(), w * 2), dip2px(ctx.getApplicationContext(), h * 1),
                Gravity.END | Gravity.TOP);

        // The expected size is the screen width in dp by 340 dp, with one ad. requireNonNull
        // throws NullPointerException if no activity has been stored.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(1)
                //模版广告需要设置期望广告的大小,单位dp
                .setImageAdSize((int) getScreenWidthDp(Objects.requireNonNull(getApplicationContext())), 340)
                .setAdCount(1)
                .setGdtNativeAdLogoParams(layoutParams)//设置优量汇logo的显示样式
                .build();

        //请求广告，调用feed广告异步请求接口
        mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // An empty result reaches the callback as an error.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    AdCallbackHelper.onError(callback, new AdError(0, "ad is null"));
                    return;
                }
                // Load success is reported before rendering; the show is reported later, from
                // onAdShow.
                AdCallbackHelper.onAdLoadSuccess(callback);
                if (mTTAdNative != null) {
                    Log.d(TAG, "feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }

                // The previous ad is destroyed before it is replaced, so its resources are
                // released and only one ad is held.
                if (MsdkInformationFlowAd.this.ad != null) {
                    MsdkInformationFlowAd.this.ad.destroy();
                }
                // Only the first ad is used, which matches setAdCount(1).
                MsdkInformationFlowAd.this.ad = ads.get(0);
                showFlowAd(ads.get(0));
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                if (mTTAdNative != null) {
                    Log.d(TAG, "feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
                // The SDK's AdError is forwarded unchanged.
                AdCallbackHelper.onError(callback, adError);
            }
        });

    }

    private void showFlowAd(TTNativeAd nativeAd) {
        //设置dislike弹窗
        if (nativeAd.hasDislike()) {
            // The dislike events are only logged; choosing an option does not remove the ad view.
            nativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                @Override
                public void onShow() {
                    Log.d(TAG, "onShow() called");
                }

                @Override
                public void onSelected(int position, String value) {
                    Log.d(TAG, "onSelected() called with: position = [" + position + "], value = [" + value + "]");
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "onCancel() called");
                }

                @Override
                public void onRefuse() {
                    Log.d(TAG, "onRefuse() called");
                }
            });
        }
        //设置广告互动监听回调
        nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                AdCallbackHelper.onAdClicked(callback);
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                AdCallbackHelper.onAdShow(callback);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                // A render failure reaches the caller as a failed show.
                AdCallbackHelper.onAdShowFailed(callback);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                // The show reaches the callback from onAdShow only.
                Log.d(TAG, "onRenderSuccess");
                /**此时View已经建立完成，可以开始投放**/
                if (mFlowAdContainer != null) {
                    View flowAdView = nativeAd.getExpressView();
                    //宽高为 MATCH_PARENT/WRAP_CONTENT 时直接使用，否则按屏幕宽度等比缩放
                    int adWidth = width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.MATCH_PARENT : UIUtils.getScreenWidth(activity);
                    int adHeight = width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (adWidth * height / width);
                    if (flowAdView != null) {
                        // A View can have only one parent; addView would throw
                        // IllegalStateException if the view were still attached elsewhere.
                        removeFromParent(flowAdView);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
                        // The container is cleared so it holds exactly one ad view.
                        mFlowAdContainer.removeAllViews();
                        mFlowAdContainer.addView(flowAdView, params);
                    }
                }
            }
        });
        nativeAd.setTTVideoListener(new TTVideoListener() {
            @Override
            public void onVideoStart() {
                Log.d(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.d(TAG, "onVideoPause");
            }

            @Override
            public void onVideoResume() {
                Log.d(TAG, "onVideoResume");
            }

            @Override
            public void onVideoCompleted() {
                Log.d(TAG, "onVideoCompleted");
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.d(TAG, "onVideoError");
            }
        });


        // render comes after every listener is set, so onRenderSuccess or onRenderFail reaches
        // them.
        nativeAd.render();
    }

    /**
     * 获取屏幕宽度(dp)
     */
    public static float getScreenWidthDp(Context context) {
        // A non-positive density falls back to 1 to avoid a division by zero.
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1.0f;
        }
        // Adding 0.5 makes the caller's int cast round. For example, 1080 px at density 2.75 gives
        // 392.7+0.5 → 393.
        return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
    }

    /**
     * Does nothing for a null view or a parent that is not a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    private Context getApplicationContext() {
        // Returns null until loadAd or showAd has stored an activity.
        return activity == null ? null : activity.getApplicationContext();
    }

    /**
     * Adding 0.5 rounds non-negative sizes to the nearest pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 13 dp at density 2.625 gives 34.125+0.5 → 34 px.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onActivityResume(Activity ctx) {
        // Resume and pause are forwarded only while an ad is held.
        if (this.ad != null) {
            ad.resume();
        }
    }

    @Override
    public void onActivityPause(Activity ctx) {
        if (this.ad != null) {
            ad.onPause();
        }
    }


    @Override
    public void onActivityDestroy(Activity ctx) {
        // Unregistering keeps a config load that is still pending from starting a request after
        // destroy. The field is then cleared so resume and pause do nothing.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (this.ad != null) {
            ad.destroy();
        }
        this.ad = null;
    }

    @Override
    public String getAdType() {
        // The ad type name this loader reports.
        return "flowAd";
    }
}
