package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for QQ sign-in (Tencent's tauth client, served by no registry). Sign-in services are
 * not rebuilt: login never succeeds here, it answers at once through onError.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is not available in this build"));
    }

    /**
     * Empty: the real QQ client's logout clears its saved session.
     */
    public void logout(Context context) {
    }

    /**
     * No QQ activity ever runs here, so there is no result to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
