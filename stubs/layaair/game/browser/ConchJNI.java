package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's native bridge (the engine is not rebuilt here). RunJS would run
 * a script expression in the game; this stand-in writes it to the log under the tag "LayaAir", so a
 * run can read what the game was sent.
 */
public class ConchJNI {
    public static final String TAG = "LayaAir";

    public static void RunJS(String js) {
        Log.i(TAG, "RunJS: " + js);
    }
}
