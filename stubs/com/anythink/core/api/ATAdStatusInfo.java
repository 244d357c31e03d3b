/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/** The status that checkAdStatus() answers; also where the stand-in ads post their events to the main thread. */
public class ATAdStatusInfo {
    private final boolean ready;
    private final boolean loading;

    public ATAdStatusInfo(boolean ready, boolean loading) {
        this.ready = ready;
        this.loading = loading;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
