package com.lanrenia.minigame.oaid;

import android.content.Context;
import android.util.Log;

/**
 * Asks the device's OAID provider (the MSA service) for the ids. This build carries no provider,
 * so no id is found and OnIdsAvalid is not called.
 */
public class MiitHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        String oaid = AndroidOAIDAPI.getInstance().getOAID(context);
        // Only a non-empty id reaches the listener; an empty one is only logged, and with a null
        // listener the id is dropped.
        if (oaid.isEmpty()) {
            Log.w("MiitHelper", "no OAID provider: no id");
        } else if (listener != null) {
            listener.OnIdsAvalid(oaid);
        }
    }
}
