/*
 * Turns an ad type string into a new loader for the msdk channel, so each call gets a fresh
 * instance with its own state. Empty, null or unknown types get an EmptyAd instead of null.
 */
package com.lanrenia.minigame.channel.ads;

import android.text.TextUtils;

import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.minigame.common.EmptyAd;

public class MsdkAdFactory extends AdFactory {
    @Override
    public String getAdFactoryName() {
        return "msdk";
    }

    @Override
    public AdLoader createAdLoader(String type) {
        // TextUtils.isEmpty covers both null and "". This keeps a null string out of the switch,
        // which would otherwise throw.
        if (TextUtils.isEmpty(type)) {
            return new EmptyAd();
        }
        AdLoader adLoader;
        switch (type) {
            case "splash":
                adLoader = new MsdkSplashAd();
                break;
            case "banner":
                adLoader = new MsdkBannerAd();
                break;
            case "rewardAd":
                adLoader = new MsdkRewardAd();
                break;
            // Matching is case-sensitive, and this key starts with a capital letter while the
            // others do not, so "interstitial" falls through to the default EmptyAd.
            case "Interstitial":
                adLoader = new MsdkInterstitialAd();
                break;
            case "flowAd":
                adLoader = new MsdkInformationFlowAd();
                break;
            case "fullVideo":
                adLoader = new MsdkFullscreenVideoAd();
                break;
            default:
                adLoader = new EmptyAd();
                break;
        }
        return adLoader;
    }
}
