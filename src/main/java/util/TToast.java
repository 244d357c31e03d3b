/*
 * Logs the message, then shows it as a short toast centred on screen; if JSBridge has no main
 * activity, it is only logged.
 */
package util;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import demo.JSBridge;

public class TToast {
    public static final String TAG = "MyNative";
    public static void show (String msg) {
        Log.i(TAG, msg);
        if(JSBridge.mMainActivity != null) {
            Toast toast = Toast.makeText(JSBridge.mMainActivity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
