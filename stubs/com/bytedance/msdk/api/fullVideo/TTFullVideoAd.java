/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/** Full-screen video: a load succeeds and caches; a show plays to the end and closes. */
public class TTFullVideoAd {
    private boolean ready;

    public TTFullVideoAd(Activity activity, String adUnitId) {
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        ready = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }
}
