/*
 * Runs rewarded-video and banner ads through one lazily created instance, using ad ids looked up
 * once from the channel when the class loads. init must run first: it stores the activity, starts
 * the SDK, builds the reward-video ad, sets up interstitial and native ads, and starts a 3-second
 * poll that reloads the video until a load succeeds. Video listener callbacks report load, play,
 * failure and reward events to the JS side through JSBridge and set its isInVideoing flag.
 * initBanner attaches a bottom-centred banner container to the activity's content view, and
 * showBanner and hideBanner only change that container's visibility.
 */
package demo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import util.TToast;

public class ToponUtil {
    /**
     * Ad ids for the current channel, set in the static block and read by init, initVideoAd and
     * initBanner.
     */
    static ToponInfo info;
    /**
     * Set by init; initVideoAd and initBanner build views and ads with it, so they need init to
     * have run.
     */
    static Activity context;
    public static final String TAG = "MyNative";
    public static int watchVideoTimes = 0;  //本次激活app后, 观看视频广告的个数


    ATRewardVideoAd mRewardVideoAd;
    /**
     * Set true by the loaded callback and false on load failure; the poll in init reloads only
     * while it is false.
     */
    private boolean isLoadVideoOk = false;
    ATBannerView mBannerView;
    ViewGroup mMainFrameLayout = null;
    boolean isInitBanner = false;
    /**
     * The container that showBanner and hideBanner toggle; it wraps mBannerView.
     */
    static FrameLayout mBannerFrameLayout;
    static String channel;
    public InterstitialAd interstitialAd = new InterstitialAd();
    public NativeAds nativeAds = new NativeAds();

    static {
        // The channel is read first because the ad id lookup below depends on it; this runs once,
        // when the class loads.
        channel = GameParamsConst.getUmChannel();
        info = GameParamsConst.getToponByChannel(channel);
    }

    private static ToponUtil _Ins;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ToponUtil getIns() {
        if(_Ins == null) {
            _Ins = new ToponUtil();
        }
        return _Ins;
    }

    public void init(Activity context_) {
        context = context_;

        // Starts the SDK with the app id and key for this channel before any ad object below is
        // created.
        ATSDK.init(context.getApplicationContext(), info.AppId, info.APPkey);
        Log.e(TAG, "TopOn SDK version: "+ ATSDK.getSDKVersionName());

        ATChinaSDKHandler.requestPermissionIfNecessary(context);

        initVideoAd();
        interstitialAd.init(context);
        nativeAds.initNativeAd(context);

        // 每3秒检查一次, 激励视频未加载成功时重新加载
        Observable.interval(3, TimeUnit.SECONDS)
                .doOnNext(e -> {
                    // The first tick comes 3 s after init, then every 3 s; for example, if a load
                    // fails at 4 s, the tick at 6 s retries. While the flag is true, ticks do
                    // nothing.
                    if(!isLoadVideoOk) {
                        Log.e(TAG, "loadVideo");
                        // load() is posted to the UI thread; with no main activity yet, the tick
                        // is skipped and the next tick tries again.
                        if(JSBridge.mMainActivity != null) {
                            JSBridge.mMainActivity.runOnUiThread (() -> {
                                if(mRewardVideoAd != null) {
                                    mRewardVideoAd.load();
                                }
                            });
                        }
                    }
                })
                .subscribe();
    }

    public void initVideoAd() {
        mRewardVideoAd = new ATRewardVideoAd(context, info.rewardId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Stops the poll's reloads and tells JS that a video is ready.
                isLoadVideoOk =true;
                Log.e(TAG, "onRewardedVideoAdLoaded");
                JSBridge.nativeCallJs_isReady(true);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed:"+errorCode.getFullErrorInfo());
                // Lets the poll retry the load within 3 seconds.
                isLoadVideoOk =false;
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.e(TAG, entity.getChannel());
                // Stays true until 5 seconds after the ad closes.
                JSBridge.isInVideoing = true;
                JSBridge.nativeCallJs_onVideoPlaying();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:"+errorCode.getFullErrorInfo());
                // Tells JS about the failure; isInVideoing is left as it is.
                JSBridge.nativeCallJs_onVideoPlayFailed();
            }

            @Override
            public void onRewardedVideoAdClosed(final ATAdInfo entity) {
                //重新拉去广告
                mRewardVideoAd.load();
                // isInVideoing stays true for 5 seconds after close, then is cleared on RxJava's
                // computation scheduler.
                Observable.timer(5, TimeUnit.SECONDS).doOnNext((e) -> {
                            JSBridge.isInVideoing = false;
                        })
                        .subscribe();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // The only callback that reports completion to JS; the play-end callback does
                // nothing.
                JSBridge.nativeCallJs_VideoComplete ();
            }
        });
    }

    public boolean isVideoAdReady () {
        // mRewardVideoAd is null until init has run.
        return mRewardVideoAd.isAdReady();
    }

    public void showVideoAd () {
        // Returns without a message when the ad or the main activity is missing.
        if(mRewardVideoAd == null || JSBridge.mMainActivity == null) {
            return;
        }
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(JSBridge.mMainActivity);
            // The click report and watchVideoTimes change only when an ad is actually shown.
            ChuanquUtil.videoClick(JSBridge.mMainActivity, StorageUtils.getOpenId());
            watchVideoTimes++;
        } else {
            TToast.show("暂无视频，请稍后再试");
        }
    }

    /**
     * 初始化banner
     */
    public void initBanner() {
        Log.e(TAG, "initBanner");
        // Needs JSBridge.mMainActivity to be set; each call adds one more banner container to the
        // content view.
        mMainFrameLayout = (ViewGroup) JSBridge.mMainActivity.findViewById(android.R.id.content);

        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(info.banner);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Height keeps a 600:90 ratio to the screen width; for example, 1080 px wide gives
        // 1080*90/600.0 = 162 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth,
                (int)(screenWidth*90/600.0));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBannerView.setLayoutParams(lp);

        mBannerFrameLayout = new FrameLayout(context);
        // The banner and its container share one LayoutParams object, so the container sits at the
        // bottom centre of the content view.
        mBannerFrameLayout.setLayoutParams(lp);
        mBannerFrameLayout.addView(mBannerView);
        mMainFrameLayout.addView(mBannerFrameLayout);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.e(TAG, "banner loaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:"+adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.e(TAG, "onBannerShow:"+entity.getAdNetworkType());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Removes only the banner view; its container stays attached to the content view.
                if ( mBannerView != null ) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:"+adError.getFullErrorInfo());
            }
        });
        // The load starts after the listener is set, so the load callbacks reach it.
        mBannerView.loadAd();
    }

    public void showBanner() {
        // mBannerView and mBannerFrameLayout are both set in initBanner, so this does nothing
        // until initBanner has run.
        if ( mBannerView != null ) {
            mBannerFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBanner() {
        if ( mBannerView != null ) {
            mBannerFrameLayout.setVisibility(View.GONE);
        }
    }

}
