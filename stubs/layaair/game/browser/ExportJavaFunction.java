package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's Java-to-script callback (the engine is not rebuilt here).
 * CallBackToJS would answer the script's call of the named Java method; this stand-in writes the
 * answer to the log under the tag "LayaAir".
 */
public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
        Log.i(ConchJNI.TAG, "CallBackToJS: " + cls.getSimpleName() + "." + methodName + " " + value);
    }
}
