/*
 * Single shared ad helper around MiniGameAPI: each show or preload method looks up the current
 * channel's ad unit ids through GameParamsConst, returns quietly if there are none, and passes a
 * CommonAdParams with itself as the callback. Banner and flow ads load into FrameLayouts that are
 * added once to the activity's content view and then toggled by visibility, while the splash uses
 * MainActivity's own container. The AdCallback methods branch on the adType string and set static
 * ready flags, which initAds' five-second loop reads to decide what to reload.
 * JSBridge.mMainActivity must be set before any method here runs.
 */
package demo;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.params.CommonAdParams;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChuanquToponUtils implements AdCallback {
    /**
     * Callbacks compare adType with these constant names, so each name must match the SDK's type
     * string exactly, including case.
     */
    public enum AdType {rewardAd, Interstitial, splash, banner, flowAd}

    static ViewGroup mMainFrameLayout;
    static FrameLayout mBannerFrameLayout;
    static FrameLayout mFlowContainer;
    private static ChuanquToponUtils _Ins;

    /**
     * Creates the instance lazily on first use; callback state is kept in static fields rather
     * than in the instance.
     */
    public static ChuanquToponUtils getIns() {
        if (_Ins == null) {
            _Ins = new ChuanquToponUtils();
        }
        return _Ins;
    }

    /**
     * initSplashContainer runs first so that mFrameLayout exists before it is handed to the SDK as
     * the splash container.
     */
    public void showSplash() {
        MainActivity.ins.initSplashContainer();
        ToponInfo info = GameParamsConst.getToponByChannel(GameParamsConst.getUmChannel());
        if (info == null) {
            return;
        }
        CommonAdParams params = new CommonAdParams();
        params.toponSplashAdCodeId = info.kaiping;
        params.splashAdContainer = MainActivity.ins.mFrameLayout;
        // Made visible before the request. The splash close, error or show-failure callback hides
        // it again.
        MainActivity.ins.mFrameLayout.setVisibility(View.VISIBLE);
        MiniGameAPI.getInstance().showSplashAd(JSBridge.mMainActivity, params, this);
        Log.e(ChopApplication.TAG, "showSplash:" + params.toString());
    }

    public void showFullScreenAd() {
        ToponInfo info = GameParamsConst.getToponByChannel(GameParamsConst.getUmChannel());
        if (info == null) {
            return;
        }
        CommonAdParams params = new CommonAdParams();
        params.toponInterstitialVideoAdCodeId = info.quanping;

        MiniGameAPI.getInstance().showFullScreenVideoAd(JSBridge.mMainActivity, params, this);
        // Queues the next full-screen video right after the show request, so a later call can find
        // one already loaded.
        MiniGameAPI.getInstance().preloadFullScreenVideoAd(JSBridge.mMainActivity);

    }

    public void showInterstitial() {
        ToponInfo info = GameParamsConst.getToponByChannel(GameParamsConst.getUmChannel());
        if (info == null) {
            return;
        }
        CommonAdParams params = new CommonAdParams();
        params.toponInterstitialAdCodeId = info.chaping;
        MiniGameAPI.getInstance().showInterstitialAd(JSBridge.mMainActivity, params, this);

        Log.e(ChopApplication.TAG, "showInterstitial:");
    }

    /**
     * Ready flags: onAdLoadSuccess sets them and show failures or closes clear them, and onAdShow
     * also sets isShowVideo; the retry loop in initAds reads isShowBanner and isShowVideo.
     */
    static boolean isShowBanner = false, isShowXinxiliu = false, isShowVideo = false;

    public void initAds() {
        loadBanner();
        // 每5秒补加载未就绪的banner和激励视频
        Observable.interval(5, TimeUnit.SECONDS).subscribe(aLong -> {
            // Ticks arrive on a background scheduler, so loadBanner, which creates and attaches
            // views, is posted to the UI thread while preloadVideo is called directly.
            if (!isShowBanner) {
                JSBridge.mMainActivity.runOnUiThread(() -> {
                    loadBanner();
                });
            }
            if (!isShowVideo) {
                preloadVideo();
            }
        });
        // After the loop starts, the SDK's banner, interstitial and full-screen caches are
        // preloaded and a first reward video is requested; the banner itself was already requested
        // once above.
        MiniGameAPI.getInstance().preloadBannerAd(JSBridge.mMainActivity);

        //预加载
        MiniGameAPI.getInstance().preloadInterstitialAd(JSBridge.mMainActivity);

        //预加载全屏视频和激励视频
        MiniGameAPI.getInstance().preloadFullScreenVideoAd(JSBridge.mMainActivity);
        preloadVideo();
    }

    private void loadBanner() {
        ToponInfo info = GameParamsConst.getToponByChannel(GameParamsConst.getUmChannel());
        if (info == null) {
            return;
        }
        int bannerW = JSBridge.mMainActivity.getResources().getDisplayMetrics().widthPixels;
        // Keeps a 600:90 aspect against the screen width; a 1080 px wide screen gives 1080 * 90 /
        // 600.0 = 162 px.
        int bannerH = (int) (bannerW * 90 / 600.0);
        CommonAdParams params = new CommonAdParams();
        // The banner container is created and attached once and then reused; it starts GONE, so a
        // loaded banner stays hidden until showBanner.
        if (ChuanquToponUtils.mBannerFrameLayout == null) {
            //Android 官方架构中，该 view 表示可用的根级视图
            mMainFrameLayout = JSBridge.mMainActivity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams mBannerLayParams = new FrameLayout.LayoutParams(bannerW, bannerH);
            mBannerLayParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            ChuanquToponUtils.mBannerFrameLayout = new FrameLayout(JSBridge.mMainActivity);
            ChuanquToponUtils.mBannerFrameLayout.setLayoutParams(mBannerLayParams);
            ChuanquToponUtils.mBannerFrameLayout.setVisibility(View.GONE);
            ChuanquToponUtils.mMainFrameLayout.addView(ChuanquToponUtils.mBannerFrameLayout);
        }
        params.toponBannerCodeId = info.banner;
        params.bannerContainer = ChuanquToponUtils.mBannerFrameLayout;
        params.bannerHeightPx = bannerH;
        // Runs on every retry tick until onAdLoadSuccess reports a banner, always reusing the same
        // container.
        MiniGameAPI.getInstance().showBanner(JSBridge.mMainActivity, params, this);
    }

    public void showBanner() {
        // Only changes visibility, so nothing happens if loadBanner has not yet built the
        // container.
        if (ChuanquToponUtils.mBannerFrameLayout != null) {
            ChuanquToponUtils.mBannerFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBanner() {
        if (ChuanquToponUtils.mBannerFrameLayout != null) {
            ChuanquToponUtils.mBannerFrameLayout.setVisibility(View.GONE);
        }
    }

    public void loadXinxiliu() {
        ToponInfo info = GameParamsConst.getToponByChannel(GameParamsConst.getUmChannel());
        if (info == null) {
            return;
        }
        if (ChuanquToponUtils.mFlowContainer == null) {
            //Android 官方架构中，该 view 表示可用的根级视图
            mMainFrameLayout = JSBridge.mMainActivity.findViewById(android.R.id.content);
            mFlowContainer = new FrameLayout(JSBridge.mMainActivity);
            // The container spans the full width and sits at the bottom, while the ad is requested
            // narrower below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mFlowContainer.setLayoutParams(params);
            mMainFrameLayout.addView(mFlowContainer);
        }
        CommonAdParams params = new CommonAdParams();
        params.toponFlowAdCodeId = info.xinxiliu;
        params.flowAdContainer = mFlowContainer;
        // Asks for 80 percent of the app screen width; 1080 px gives 864 px.
        params.flowAdWPx = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
        // Hidden on every load, so a new flow ad appears only after showXinxiliu.
        mFlowContainer.setVisibility(View.GONE);
        MiniGameAPI.getInstance().showInformationFlowAd(JSBridge.mMainActivity, params, this);
    }

    public void showXinxiliu() {
        if (ChuanquToponUtils.mFlowContainer != null) {
            ChuanquToponUtils.mFlowContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideXinxiliu() {
        if (ChuanquToponUtils.mFlowContainer != null) {
            ChuanquToponUtils.mFlowContainer.setVisibility(View.GONE);
        }
    }

    private void preloadVideo() {
        String uchannel = GameParamsConst.getUmChannel();
        ToponInfo info = GameParamsConst.getToponByChannel(uchannel);
        Log.d(ChopApplication.TAG, uchannel + ",topon:" + info);
        if (info == null) {
            return;
        }
        CommonAdParams params = new CommonAdParams();

        params.toponRewardAdCodeId = info.rewardId;
        // Reward requests send the stored open id as the user id; watchVideo builds the same pair
        // for the show call.
        params.toponRewardAdUserId = StorageUtils.getOpenId();
        MiniGameAPI.getInstance().preloadRewardedAd(JSBridge.mMainActivity, params, this);
    }

    public void watchVideo() {
        // The preload runs before the show request so that another reward video is queued; the
        // channel info is then looked up again for the show.
        preloadVideo();
        String uchannel = GameParamsConst.getUmChannel();
        ToponInfo info = GameParamsConst.getToponByChannel(uchannel);
        Log.d(ChopApplication.TAG, uchannel + ",topon:" + info);
        if (info == null) {
            return;
        }
        CommonAdParams params = new CommonAdParams();

        params.toponRewardAdCodeId = info.rewardId;
        params.toponRewardAdUserId = StorageUtils.getOpenId();
        MiniGameAPI.getInstance().showRewardedAd(JSBridge.mMainActivity, params, this);
        Log.e(ChopApplication.TAG, "watchVideo,params:" + params.toponRewardAdCodeId + " userId: " + params.toponRewardAdUserId + "  " + params);
    }

    @Override
    public void onError(String unit, String adType, String extra, String code) {
        toast("onError() called with: s = [" + unit + "], s1 = [" + adType + "], s2 = [" + extra + "], s3 = [" + code + "]");
        // For splash errors it waits two seconds, then hides MainActivity's splash container on
        // the UI thread; other ad types are only logged.
        if (adType.equals(ChuanquToponUtils.AdType.splash.name())) {
            Observable.timer(2, TimeUnit.SECONDS).doOnNext(aLong -> MainActivity.ins.runOnUiThread(() -> {
                Log.e(ChopApplication.TAG, "isAdReady:::上次开屏没准备好，再次调用展示");
                MainActivity.ins.mFrameLayout.setVisibility(View.GONE);
            })).subscribe();
        }
    }

    @Override
    public void onAdLoadSuccess(String unit, String adType) {
        toast("onAdLoadSuccess() called with: s = [" + unit + "], s1 = [" + adType + "]");
        // Marking banner or reward video as loaded stops the five-second loop from requesting that
        // type again.
        if (adType.equals(ChuanquToponUtils.AdType.banner.name())) {
            isShowBanner = true;
        }
        if (adType.equals(ChuanquToponUtils.AdType.flowAd.name())) {
            isShowXinxiliu = true;
        }
        if (adType.equals(ChuanquToponUtils.AdType.rewardAd.name())) {
            isShowVideo = true;
        }
    }

    @Override
    public void onAdShow(String unit, String adType, String extra) {
        toast("onAdShow() called with: s = [" + unit + "], s1 = [" + adType + "], s2 = [" + extra + "]");
        if (adType.equals(ChuanquToponUtils.AdType.rewardAd.name())) {
            JSONObject js = null;
            try {
                js = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Once a reward video actually shows, JS is told it is ready, JSBridge is marked as
            // in-video, the view is reported to ChuanquUtil with the open id, and the stored watch
            // count goes up.
            JSBridge.nativeCallJs_isReady(true);

            JSBridge.isInVideoing = true;
            isShowVideo = true;
            String userId = StorageUtils.getOpenId();
            ChuanquUtil.videoClick(JSBridge.mMainActivity, userId);
            StorageUtils.addWatchVideoTimes();
        }
    }

    @Override
    public void onAdShowFailed(String unit, String adType, String extra, String code) {
        toast("onAdShowFailed() called with: s = [" + unit + "], s1 = [" + adType + "]");
        // A failed reward show tells JS the video is not ready and clears isShowVideo, so the next
        // loop tick preloads again; a banner failure likewise re-enables banner retries.
        if (adType.equals(ChuanquToponUtils.AdType.rewardAd.name())) {
            JSBridge.nativeCallJs_isReady(false);
            isShowVideo = false;
        }
        if (adType.equals(ChuanquToponUtils.AdType.banner.name())) {
            isShowBanner = false;
        }
        if (adType.equals(ChuanquToponUtils.AdType.flowAd.name())) {
            isShowXinxiliu = false;
        }
        // Hides the splash container that showSplash made visible, so a failed splash does not
        // cover the game.
        if (adType.equals(ChuanquToponUtils.AdType.splash.name())) {
            MainActivity.ins.mFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClose(String unit, String adType, String code) {
        toast("onAdClose() called with: s = [" + unit + "], s1 = [" + adType + "], s2 = [" + code + "]");
        if (adType.equals(ChuanquToponUtils.AdType.rewardAd.name())) {
            JSBridge.nativeCallJs_VideoClose();
            isShowVideo = false;
            // JSBridge.isInVideoing stays true for five more seconds after the close, until this
            // timer clears it.
            Observable.timer(5, TimeUnit.SECONDS).doOnNext(aLong -> JSBridge.isInVideoing = false).subscribe();
        }
        // Closing the splash hides its container again, which undoes the visibility set in
        // showSplash.
        if (adType.equals(ChuanquToponUtils.AdType.splash.name())) {
            MainActivity.ins.mFrameLayout.setVisibility(View.GONE);
        }
        if (adType.equals(ChuanquToponUtils.AdType.banner.name())) {
            isShowBanner = false;
        }
        if (adType.equals(ChuanquToponUtils.AdType.flowAd.name())) {
            isShowXinxiliu = false;
        }
    }

    @Override
    public void onAdClicked(String unit, String adType, String code) {
        toast("onAdClicked() called with: s = [" + unit + "], s1 = [" + adType + "], s2 = [" + code + "]");
    }

    @Override
    public void onAdCompleted(String unit, String adType, String code) {
        toast("onAdCompleted() called with: s = [" + unit + "], s1 = [" + adType + "], s2 = [" + code + "]");
        if (adType.equals(ChuanquToponUtils.AdType.rewardAd.name())) {
            JSBridge.nativeCallJs_VideoComplete();
            isShowVideo = false;
            // The completion payload is parsed as JSON, and publisher_revenue and id are read as
            // strings; bad JSON or a missing key throws JSONException, which is printed, and no
            // reward request is sent.
            try {
                JSONObject js = new JSONObject(code);
                String revenue = js.getString("publisher_revenue");
                String id = js.getString("id");
                Log.e(ChopApplication.TAG, "视频播放完成:" + JSBridge.curReward);
                // The reward request is chosen by JSBridge.curReward, which is compared with the
                // dial method, and the id and revenue from the payload are passed on either way.
                if (JSBridge.curReward.equals(JSBridge.RewardMethod.JsCallBackNative_getDial)) {
                    //转盘抽奖请求
                    HttpUtil.getRewards_getDial(id, revenue);
                } else {
                    //通用视频回调
                    HttpUtil.getRewards(id, revenue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdSkippedVideo(String unit, String adType) {
        toast("onAdSkippedVideo() called with: s = [" + unit + "], s1 = [" + adType + "]");
    }

    /**
     * Only writes an error-level log line under the app's tag; nothing appears on screen.
     */
    private void toast(String msg) {
        Log.e(ChopApplication.TAG, msg);
    }
}
