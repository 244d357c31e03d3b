/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.china.api;

import android.content.Context;

public class ATChinaSDKHandler {
    /**
     * Empty here; TopOn's asks for missing permissions.
     */
    public static void requestPermissionIfNecessary(Context context) {
    }
}
