/*
 * Inflates the auto-login layout and finds the change-account button, which AutoLoginDisplay wires
 * to manual login.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import android.app.Activity;
import android.widget.Button;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

public class AutoLoginView extends BaseView{

    Button btn_change;

    public AutoLoginView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_auto_login");
    }

    @Override
    public void onCreate() {
        // btn_change stays null until this runs.
        btn_change = (Button) getLayoutView().findViewById(RHelper.id("btn_change"));
    }

}
