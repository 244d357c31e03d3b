/*
 * Chooses the Topon ad loader for an ad-type string. A null or empty type, or any string that
 * matches none of the cases exactly, gets an EmptyAd. Each call returns a new loader instance.
 */
package com.lanrenia.minigame.channel.ads;

import android.text.TextUtils;

import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.common.EmptyAd;

public class ToponAdFactory extends AdFactory {
    @Override
    public String getAdFactoryName() {
        // Name this factory reports for itself.
        return "topon";
    }

    @Override
    public AdLoader createAdLoader(String adType) {
        AdLoader adLoader;
        // Checked before the switch, since switching on a null String would throw a
        // NullPointerException.
        if (TextUtils.isEmpty(adType)) {
            return new EmptyAd();
        }
        // Matching is exact and case-sensitive: "Interstitial" has a capital I, so "interstitial"
        // falls through to EmptyAd.
        switch (adType) {
            case "banner":
                adLoader = new ToponBannerAd();
                break;
            case "splash":
                adLoader = new ToponSplashAd();
                break;
            case "flowAd":
                adLoader = new ToponInformationFlowAd();
                break;
            case "rewardAd":
                adLoader = new ToponRewardAd();
                break;
            case "Interstitial":
                adLoader = new ToponInterstitialAd();
                break;
            case "fullVideo":
                adLoader = new ToponFullscreenVideoAd();
                break;
            // Unknown types get an EmptyAd.
            default:
                adLoader = new EmptyAd();
        }

        return adLoader;
    }
}
