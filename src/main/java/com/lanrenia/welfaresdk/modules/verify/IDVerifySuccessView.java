/*
 * Read-only success screen showing the cached user's ID number and real name, each partly masked
 * by the star-replacement helpers. All work happens in onCreate: the title bar is bound to close
 * the success board by its TAG, the two text views are looked up, and both are filled from
 * CacheHelper's user info.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.app.Activity;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;

public class IDVerifySuccessView extends BaseView {

    TextView id_name, id_num;

    public IDVerifySuccessView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_verify_id_success");
    }

    @Override
    public void onCreate() {
        setTitleBar("title_bar", "sdk7477_verify_id_success_title", IDVerifySuccessDisplay.TAG);
        id_name = getLayoutView().findViewById(RHelper.id("id_name"));
        id_num = getLayoutView().findViewById(RHelper.id("id_num"));

        // User info is read once when the view is created, so values cached later only appear
        // after the board is reopened.
        id_num.setText("证件号："+ LxcStringUtils.idCardReplaceWithStar(CacheHelper.getHelper().getUserInfo().id_card));
        id_name.setText("姓名："+ LxcStringUtils.userNameReplaceWithStar(CacheHelper.getHelper().getUserInfo().realname));
    }
}
