/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Feed ad request: it succeeds with one ad. */
public class TTUnifiedNativeAd {
    private final Context context;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        final TTNativeAd ad = new TTNativeAd(context);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(Collections.singletonList(ad)));
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }
}
