/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;

/** One feed ad: rendering makes a plain grey express view, reports success at MATCH_PARENT x WRAP_CONTENT, then the show. */
public class TTNativeAd {
    private final Context context;
    private TTNativeExpressAdListener listener;
    private View expressView;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void render() {
        expressView = new View(context);
        expressView.setBackgroundColor(Color.GRAY);
        final TTNativeExpressAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            l.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            l.onAdShow();
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void destroy() {
        expressView = null;
    }

    public void resume() {
    }

    public void onPause() {
    }
}
