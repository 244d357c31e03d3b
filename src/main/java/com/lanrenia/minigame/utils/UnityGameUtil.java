package com.lanrenia.minigame.utils;

import android.util.Log;

/** There is no Unity player in this app: each game event ("a1000"…) is written to the log. */
public class UnityGameUtil {

    public static void unityEvent(String event) {
        // Nothing else receives the event; a null one prints as "null".
        Log.i("UnityGameUtil", "unityEvent: " + event);
    }
}
