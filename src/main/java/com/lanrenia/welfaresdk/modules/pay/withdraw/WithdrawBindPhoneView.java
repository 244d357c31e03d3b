/*
 * Inflates the phone-verification prompt, sets the title bar under the display's tag, and finds
 * the button that WithdrawBindPhoneDisplay wires. It also starts a pulse on the phone icon:
 * opacity moves from 0.8 to 1 and scale from 0.95 to 1 over 1.5 s, then back, repeating without
 * end.
 */
package com.lanrenia.welfaresdk.modules.pay.withdraw;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.widget.Button;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.utils.LxcAnimationUtil;

public class WithdrawBindPhoneView extends BaseView{
    Button btn;

    public WithdrawBindPhoneView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_withdraw_verify_phone");
    }

    @Override
    public void onCreate() {
        setTitleBar("title_bar", "sdk7477_verify_phone_sms_title_phone", WithdrawBindPhoneDisplay.TAG);
        // Package-private field that the display reads to attach its click listener.
        btn = getLayoutView().findViewById(RHelper.id("btn"));

        // 执行动画
        new LxcAnimationUtil(getLayoutView().findViewById(RHelper.id("iv_phone")))
                .addAnimation(LxcAnimationUtil.AnimaType.ALPHA, 0.8F, 1.0F)
                .addAnimation(LxcAnimationUtil.AnimaType.SCALE_X, 0.95F, 1)
                .addAnimation(LxcAnimationUtil.AnimaType.SCALE_Y, 0.95F, 1)
                .setDuration(1500)
                .setRepeatCount(ValueAnimator.INFINITE)
                .setRepeatMode(ValueAnimator.REVERSE)
                .start();
    }
}
