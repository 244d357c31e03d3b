/*
 * Keeps one shared, process-wide record of the last requested action for each ad kind, so requests
 * made before the ad module has loaded can be replayed later. AdDispatcher writes PRELOAD or SHOW
 * through the setters when it queues a task. It reads the value back when it replays the queue,
 * then calls resetAdState to put every kind back to NONE. The fields are volatile so a value
 * written on a caller's thread is visible to the main-thread replay.
 */
package com.lanrenia.minigame.module.ad;

public class AdActionHelper {
    // 插屏广告动作
    private volatile AdActionState interstitialAdState;
    // 激励广告动作
    private volatile AdActionState rewardAdState;
    // banner 广告动作
    private volatile AdActionState bannerAdState;
    // 全屏视频广告动作
    private volatile AdActionState fullscreenVideoAdState;
    // 信息流广告动作
    private volatile AdActionState informationFlowAdState;
    // 开屏广告动作（不使用）
    private volatile AdActionState splashAdState;
    /**
     * Created lazily by getInstance; volatile so the double-checked read outside the lock never
     * sees a half-built object.
     */
    private static volatile AdActionHelper instance;

    /**
     * Starts every kind at NONE, so a getter returns null only if a setter was given null.
     */
    private AdActionHelper() {
        resetAdState();
    }
    public static AdActionHelper getInstance(){
        if(instance == null){
            synchronized (AdActionHelper.class){
                if(instance == null){
                    instance = new AdActionHelper();
                }
            }
        }
        return instance;
    }

    public AdActionState getInterstitialAdState() {
        return interstitialAdState;
    }

    public void setInterstitialAdState(AdActionState interstitialAdState) {
        this.interstitialAdState = interstitialAdState;
    }

    public AdActionState getRewardAdState() {
        return rewardAdState;
    }

    public void setRewardAdState(AdActionState rewardAdState) {
        this.rewardAdState = rewardAdState;
    }

    public AdActionState getBannerAdState() {
        return bannerAdState;
    }

    public void setBannerAdState(AdActionState bannerAdState) {
        this.bannerAdState = bannerAdState;
    }

    public AdActionState getFullscreenVideoAdState() {
        return fullscreenVideoAdState;
    }

    public void setFullscreenVideoAdState(AdActionState fullscreenVideoAdState) {
        this.fullscreenVideoAdState = fullscreenVideoAdState;
    }

    public AdActionState getInformationFlowAdState() {
        return informationFlowAdState;
    }

    public void setInformationFlowAdState(AdActionState informationFlowAdState) {
        this.informationFlowAdState = informationFlowAdState;
    }

    public void resetAdState(){
        interstitialAdState = AdActionState.NONE;
        rewardAdState = AdActionState.NONE;
        bannerAdState = AdActionState.NONE;
        fullscreenVideoAdState = AdActionState.NONE;
        informationFlowAdState = AdActionState.NONE;
        splashAdState = AdActionState.NONE;
    }
}
