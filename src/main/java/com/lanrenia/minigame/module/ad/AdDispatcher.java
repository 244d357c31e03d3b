/*
 * Acts as the entry point for all ad calls: each preload or show request goes straight to
 * YXSubject once the ad module is known to have loaded, and is otherwise queued. A queued request
 * stores its action in the shared AdActionHelper and its page, parameters and callback in
 * adCacheMapper, both under the same type key. executeAdRemedyTask refreshes the load flag and,
 * one second later on the main thread, replays each queued request whose page is still alive. It
 * then clears the queue and resets all actions to NONE. Getting the singleton also starts the ad
 * module load if it has not begun.
 */
package com.lanrenia.minigame.module.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdModuleLoadState;
import com.lanrenia.minigame.api.params.CommonAdParams;
import com.lanrenia.minigame.common.YXSubject;
import com.lanrenia.welfaresdk.widget.ui.LogView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDispatcher {
    private static final String TAG = "MiniGameSDK";
    private static volatile AdDispatcher  instance;
    // 广告回调映射表
    private final Map<String, AdCacheBean> adCacheMapper = new ConcurrentHashMap<>();
    // 广告模块加载标识
    private volatile boolean isAdModuleLoadSuccess = false;

    private AdDispatcher(){
        // Set before the module load, which may call getInstance() again on this thread.
        instance = this;
        // Starts the load only while the module state is NONE; any other state means a load
        // already began and is left alone.
        if(!isAdModuleInit()){
            initAdModule();
        }
    }

    /**
     * Uses double-checked locking on the class; the first call on any thread builds the dispatcher
     * and may trigger the ad module load.
     */
    public static AdDispatcher getInstance(){
        if(instance == null){
            synchronized (AdDispatcher.class){
                if(instance == null){
                    instance = new AdDispatcher();
                }
            }
        }
        return instance;
    }

    private void initAdModule(){
        MiniGameAPI.getInstance().initAdModule(null);
    }

    private boolean isAdModuleInit(){
        return MiniGameAPI.getInstance().getAdModuleLoadState() != AdModuleLoadState.NONE;
    }

    ////////////////////////////////配置广告方法////////////////////////////////

    public void preloadRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("preloadRewardedAd");
        // The flag turns true only inside checkAndSetAdModuleLoadState, which runs after this
        // test, so the first call made after the module finishes loading is still queued and waits
        // for executeAdRemedyTask.
        if(isAdModuleLoadSuccess){
            YXSubject.getInstance().preloadRewardedAd(activity, commonAdParams, callback);
        }else{
            // Queued under the key "rewardAd"; preload and show share this key, so a later reward
            // request made before load replaces this one.
            setAdTask(activity, commonAdParams, callback, "rewardAd", AdActionState.PRELOAD);
        }
    }

    public void showRewardedAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("showRewardedAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().showRewardedAd(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "rewardAd", AdActionState.SHOW);
        }
    }

    public void preloadBannerAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("preloadBannerAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadBannerAd(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "banner", AdActionState.PRELOAD);
        }
    }

    public void showBannerAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("showBannerAd");
        if(isAdModuleLoadSuccess) {
            // Banner show is forwarded to YXSubject.showBanner, the one forwarder whose name
            // differs from the dispatcher method.
            YXSubject.getInstance().showBanner(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "banner", AdActionState.SHOW);
        }
    }

    public void preloadInterstitialAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("preloadInterstitialAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadInterstitialAd(activity, commonAdParams, callback);
        }else{
            // The key here is the capitalised "Interstitial"; it must match the strings in
            // setAdState and remedyTask exactly, or the task is stored but never replayed.
            setAdTask(activity, commonAdParams, callback, "Interstitial", AdActionState.PRELOAD);
        }
    }

    public void showInterstitialAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("showInterstitialAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().showInterstitialAd(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "Interstitial", AdActionState.SHOW);
        }
    }

    public void preloadFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("preloadFullScreenVideoAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadFullScreenVideoAd(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "fullVideo", AdActionState.PRELOAD);
        }
    }

    public void showFullScreenVideoAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("showFullScreenVideoAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().showFullScreenVideoAd(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "fullVideo", AdActionState.SHOW);
        }
    }

    public void preloadInformationFlowAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("preloadInformationFlowAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().preloadInformationFlowAd(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "flowAd", AdActionState.PRELOAD);
        }
    }

    public void showInformationFlowAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback) {
        LogView.insertContent("showInformationFlowAd");
        if(isAdModuleLoadSuccess) {
            YXSubject.getInstance().showInformationFlowAd(activity, commonAdParams, callback);
        }else{
            setAdTask(activity, commonAdParams, callback, "flowAd", AdActionState.SHOW);
        }
    }

    ////////////////////////////////广告缓存补漏方法////////////////////////////////

    /***
     *   统一设置广告状态的方法
     *
     *   此方法是一个【私有】方法，用于设置各种广告之后的补漏任务，
     *   其中包括三个步骤：
     *  （1）检测广告模块是否已加载成功
     *  （2）将指定广告任务。包含 adType，对应的广告状态 AdActionState，以及对应的广告调用的页面。
     *  （3）将对应的广告任务缓存到缓存对象中，下次执行即可
     ***/
    private void setAdTask(Activity activity, CommonAdParams commonAdParams, AdCallback callback, String adType, AdActionState adState) {
        // （1）
        checkAndSetAdModuleLoadState();
        // （2）
        setAdState(adType, adState);
        // （3）
        AdCacheBean cacheBean = AdCacheBean.getAdCacheBean(activity, commonAdParams, callback);
        // Keeps one entry per ad type. If showRewardedAd and then preloadRewardedAd both arrive
        // before the module loads, the state goes SHOW then PRELOAD and the bean is replaced.
        // Replay then performs only the preload with the second call's page and callback, and this
        // class never invokes the first callback.
        adCacheMapper.put(adType, cacheBean);
    }

    /***
     *  统一执行补漏任务的方法
     *
     *  此方法是一个【公有】方法，用于广告补漏的调用方法
     *  该方法会通过【延迟一秒】调用具体的补漏代码
     ***/
    public void executeAdRemedyTask(){
        // 首先需要进行 isAdModuleLoadSuccess 标记的检测
        checkAndSetAdModuleLoadState();
        // The load flag is refreshed now, on the caller's thread. The replay runs one second later
        // on the main thread and does not look at the flag, so queued tasks are sent to YXSubject
        // either way.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                remedyTask();
            }
        }, 1000);
    }

    private void remedyTask(){
        Log.d(TAG, "remedyTask() called");
        // 循环遍历执行补漏任务
        for (Map.Entry<String, AdCacheBean> entry : adCacheMapper.entrySet()){
            AdCacheBean bean = entry.getValue();
            // 对当前页面进行检测，如果已死亡，则跳过该广告任务
            if(!bean.isActivePage()){
                // Dead pages are dropped, not kept: the clear below removes their entries too.
                continue;
            }
            Log.d(TAG, "remedyTask: entry = " + entry.getKey());
            LogView.insertContent("remedyTask: entry = " + entry.getKey());
            // The key alone picks the handler; the handler then reads the action from
            // AdActionHelper, and NONE or null there makes it do nothing.
            switch (entry.getKey()){
                case "banner":
                    executeBannerTask(bean);
                    break;
                case "rewardAd":
                    executeRewardTask(bean);
                    break;
                case "Interstitial":
                    executeInterstitialTask(bean);
                    break;
                case "fullVideo":
                    executeFullscreenVideoTask(bean);
                    break;
                case "flowAd":
                    executeInformationFlowTask(bean);
                    break;
                default:
                    break;
            }
        }
        // Clearing after the loop empties the queue whether each task ran or was skipped; a
        // request queued later needs another executeAdRemedyTask call to run.
        adCacheMapper.clear();
        // Puts the five tracked kinds and the splash state back to NONE, matching the emptied map.
        AdActionHelper.getInstance().resetAdState();
    }

    private void executeInformationFlowTask(AdCacheBean bean) {
        // Only PRELOAD and SHOW are replayed; CLOSE and NONE fall through without a call.
        if(AdActionHelper.getInstance().getInformationFlowAdState() == AdActionState.PRELOAD){
            YXSubject.getInstance().preloadInformationFlowAd(bean.activity, bean.commonAdParams, bean.callback);
        }else if(AdActionHelper.getInstance().getInformationFlowAdState() == AdActionState.SHOW){
            YXSubject.getInstance().showInformationFlowAd(bean.activity, bean.commonAdParams, bean.callback);
        }
    }

    private void executeFullscreenVideoTask(AdCacheBean bean) {
        if(AdActionHelper.getInstance().getFullscreenVideoAdState() == AdActionState.PRELOAD){
            YXSubject.getInstance().preloadFullScreenVideoAd(bean.activity, bean.commonAdParams, bean.callback);
        }else if(AdActionHelper.getInstance().getFullscreenVideoAdState() == AdActionState.SHOW){
            YXSubject.getInstance().showFullScreenVideoAd(bean.activity, bean.commonAdParams, bean.callback);
        }
    }

    private void executeInterstitialTask(AdCacheBean bean) {
        if(AdActionHelper.getInstance().getInterstitialAdState() == AdActionState.PRELOAD){
            YXSubject.getInstance().preloadInterstitialAd(bean.activity, bean.commonAdParams, bean.callback);
        }else if(AdActionHelper.getInstance().getInterstitialAdState() == AdActionState.SHOW) {
            YXSubject.getInstance().showInterstitialAd(bean.activity, bean.commonAdParams, bean.callback);
        }
    }

    private void executeRewardTask(AdCacheBean bean) {
        if(AdActionHelper.getInstance().getRewardAdState() == AdActionState.PRELOAD){
            YXSubject.getInstance().preloadRewardedAd(bean.activity, bean.commonAdParams, bean.callback);
        }else if(AdActionHelper.getInstance().getRewardAdState() == AdActionState.SHOW){
            YXSubject.getInstance().showRewardedAd(bean.activity, bean.commonAdParams, bean.callback);
        }
    }

    private void executeBannerTask(AdCacheBean bean) {
        if(AdActionHelper.getInstance().getBannerAdState() == AdActionState.PRELOAD){
            YXSubject.getInstance().preloadBannerAd(bean.activity, bean.commonAdParams, bean.callback);
        }else if (AdActionHelper.getInstance().getBannerAdState() == AdActionState.SHOW){
            YXSubject.getInstance().showBanner(bean.activity, bean.commonAdParams, bean.callback);
        }
    }

    /**
     * Only ever sets the flag to true. A module state other than SUCCESS leaves the current value,
     * so once true the flag stays true for the life of the singleton.
     */
    private void checkAndSetAdModuleLoadState(){
        // 根据广告模块的加载状态来检测广告模块是否成功加载
        if(MiniGameAPI.getInstance().getAdModuleLoadState() == AdModuleLoadState.SUCCESS)
        {
            this.isAdModuleLoadSuccess = true;
        }
    }

    // 设置广告对应状态的方法
    private void setAdState(String adType, AdActionState adState) {
        // A null or empty type leaves every state unchanged, and an unknown key falls through the
        // switch, which has no default; all callers here pass one of five fixed keys.
        if(isEmpty(adType)){
            return;
        }
        // 对广告动作进行状态设置
        switch (adType){
            case "banner":
                AdActionHelper.getInstance().setBannerAdState(adState);
                break;
            case "rewardAd":
                AdActionHelper.getInstance().setRewardAdState(adState);
                break;
            case "Interstitial":
                AdActionHelper.getInstance().setInterstitialAdState(adState);
                break;
            case "fullVideo":
                AdActionHelper.getInstance().setFullscreenVideoAdState(adState);
                break;
            case "flowAd":
                AdActionHelper.getInstance().setInformationFlowAdState(adState);
                break;
        }
    }

    private boolean isEmpty(String str){
        return str == null || str.isEmpty();
    }
}
