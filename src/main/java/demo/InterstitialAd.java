/*
 * Keeps an interstitial ad loaded, reports load results to JS through JSBridge, and shows the ad
 * on request. init must run first. It stores the activity, creates the ad with info.chaping from
 * the ToponInfo for the current channel, registers the listener and starts preload. If there is no
 * ToponInfo it returns early, which leaves show doing nothing and preload not started. The load
 * callbacks set isLoadOk, which preload checks to decide whether to retry.
 */
package demo;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

class InterstitialAd {
    ATInterstitial mInterstitialAd=null;
    /**
     * Static, so a later init on any instance replaces the activity that every instance uses for
     * loading and showing.
     */
    private static Activity context;

    /**
     * Only the load callbacks change it. Showing or closing an ad leaves it true, so after the
     * first success the polling stays idle.
     */
    private boolean isLoadOk=false;

    public void init(Activity activity){
        context=activity;

        ToponInfo info = GameParamsConst.getToponByChannel(GameParamsConst.getUmChannel());
        if (info == null) return;


        mInterstitialAd=new ATInterstitial(activity,info.chaping);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isLoadOk=true;
                JSBridge.nativeCallJs_onInterstitialAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(HttpUtil.TAG,"onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
                isLoadOk=false;
                JSBridge.nativeCallJs_onInterstitialAdLoadFail();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            // Reloads here directly because isLoadOk is still true, and preload would not do it.
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                //载入下一个广告
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(HttpUtil.TAG,"onInterstitialAdVideoError:"+adError.getFullErrorInfo());
            }
        });
        preload();

        Observable.timer(20, TimeUnit.SECONDS).subscribe(i->{
        });
    }
    // Every 3 seconds, loads an ad on the UI thread while none is loaded
    private void preload(){
        // interval emits on an RxJava background scheduler, hence the switch to the UI thread. The
        // subscription isn't kept, so polling runs for as long as the process does.
        Observable.interval(3, TimeUnit.SECONDS)
                .doOnNext(i->{
                    if(!isLoadOk) {
                        if (context != null)
                            context.runOnUiThread(() -> {
                                mInterstitialAd.load();
                            });
                    }
                })
                .subscribe();
    }
    public void show(){
        if(mInterstitialAd!=null){
            // Does not check isLoadOk, so show is called even before any ad has loaded.
            mInterstitialAd.show(context);
            Log.e(HttpUtil.TAG,"展示插屏");
        }
    }
}
