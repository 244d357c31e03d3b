package com.lanrenia.welfaresdk.helper;

import android.app.Activity;
import android.content.Context;

import demo.UIManager;

/**
 * Resource ids by name, for the SDK's screens. The lookup itself is demo.UIManager's; this keeps
 * the context. Before init it answers from the application context that CacheHelper holds.
 */
public class RHelper {

    private static Context context;

    public static void init(Activity activity) {
        // Keeps the application context rather than the activity, so this static field doesn't
        // hold on to a screen.
        context = activity.getApplicationContext();
    }

    private static Context getContext() {
        // Falls back to CacheHelper's application context so lookups work before init. After init,
        // the first activity's application context is used.
        return context != null ? context : CacheHelper.getHelper().getApplicationContext();
    }

    /**
     * Each lookup passes the chosen context and the resource name to UIManager. The result is
     * whatever UIManager returns.
     */
    public static int id(String name) {
        return UIManager.getID(getContext(), name);
    }

    public static int layout(String name) {
        return UIManager.getLayout(getContext(), name);
    }

    public static int string(String name) {
        return UIManager.getString(getContext(), name);
    }

    public static int drawable(String name) {
        return UIManager.getDrawable(getContext(), name);
    }

    public static int color(String name) {
        return UIManager.getColor(getContext(), name);
    }

    public static int style(String name) {
        return UIManager.getStyle(getContext(), name);
    }
}
