/*
 * Passes an Activity to a login strategy without keeping it alive.
 */
package com.lanrenia.login_core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class LoginRequestBody {

    private WeakReference<Activity> activity;

    public Activity getActivity() {
        // Throws NullPointerException if no non-null Activity was ever set, and returns null once
        // the Activity is collected.
        return activity.get();
    }

    public void setActivity(Activity activity) {
        if (activity != null) {
            this.activity = new WeakReference<>(activity);
        }
    }
}
