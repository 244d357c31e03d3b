package demo;

import android.app.Activity;
import android.util.Log;

/**
 * The TopOn native ad of ToponUtil's path: it keeps the activity it is started with; no native ad
 * is loaded or shown through it.
 */
public class NativeAds {
    public static final String TAG = "MyNative";
    Activity activity;

    public void initNativeAd(Activity activity) {
        this.activity = activity;
        Log.e(TAG, "initNativeAd");
    }
}
