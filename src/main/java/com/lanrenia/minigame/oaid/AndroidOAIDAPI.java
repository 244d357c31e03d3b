package com.lanrenia.minigame.oaid;

import android.app.Application;
import android.content.Context;

/** The device's OAID. There is no OAID provider in this build: it answers "". */
public class AndroidOAIDAPI {

    private static final AndroidOAIDAPI INSTANCE = new AndroidOAIDAPI();

    public static AndroidOAIDAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing, so calling it any number of times changes nothing.
     */
    public void initApplication(Application application) {
        // no provider to start
    }

    /**
     * Always "", so callers must treat an empty OAID as none.
     */
    public String getOAID(Context context) {
        return "";
    }
}
