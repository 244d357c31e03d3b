/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Splash: a load succeeds; a show puts a plain dark view into the container, then dismisses and removes it.
 * Only a test's own call may make loads end after their timeout.
 */
public class ATSplashAd {
    private static boolean loadLate;
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public static void setLoadLate(boolean late) {
        loadLate = late;
    }

    public void loadAd() {
        ready = true;
        final boolean late = loadLate;
        if (late) {
            ATAdStatusInfo.post(listener::onAdLoadTimeout);
        }
        ATAdStatusInfo.post(() -> listener.onAdLoaded(late));
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, false);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            ATAdStatusInfo.post(() -> listener.onNoAdError(new AdError("4001", "ad not ready")));
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        final View splash = new View(activity);
        splash.setBackgroundColor(Color.DKGRAY);
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATAdStatusInfo.post(() -> {
            listener.onAdShow(info);
            container.removeView(splash);
            listener.onAdDismiss(info, null);
        });
    }
}
