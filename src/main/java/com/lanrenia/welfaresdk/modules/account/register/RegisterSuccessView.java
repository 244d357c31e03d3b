/*
 * Builds the registration-success view. It inflates a layout, finds its widgets, titles the bar,
 * and hides its close button. Part of a hint text is made tappable to open the phone-binding
 * board. setAccount and setPwd, called by RegisterSuccessDisplay, render each value after its
 * label in a fixed colour. Once loading finishes, an image of layout_lv is saved.
 */
package com.lanrenia.welfaresdk.modules.account.register;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;
import com.lanrenia.welfaresdk.utils.SDKUtils;
import com.lanrenia.welfaresdk.widget.ClickableColorSpan;
import com.lanrenia.welfaresdk.widget.TitleBar;

/**
 * Class: 注册成功
 */
public class RegisterSuccessView extends BaseView {

    TitleBar titleBar;
    TextView tv_pwd;
    TextView tv_account;
    /**
     * Package-private because RegisterSuccessDisplay sets its text and click listener directly.
     */
    Button btn_game;
    TextView tv_hint;
    LinearLayout layout_lv;

    public RegisterSuccessView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_register_success");
    }

    @Override
    public void onCreate() {
        // Every view is looked up here, so setPwd, setAccount and onViewLoadFinish need onCreate
        // to have run first, or they meet null fields.
        btn_game = getLayoutView().findViewById(RHelper.id("btn_game"));
        tv_hint = getLayoutView().findViewById(RHelper.id("tv_hint"));
        tv_pwd = getLayoutView().findViewById(RHelper.id("tv_pwd"));
        tv_account = getLayoutView().findViewById(RHelper.id("tv_account"));
        layout_lv = getLayoutView().findViewById(RHelper.id("layout_lv"));
        titleBar = getLayoutView().findViewById(RHelper.id("title_bar"));

        titleBar.setTitleText(context.getString(RHelper.string("sdk7477_login_success_title")));
        titleBar.getCloseBtn().setVisibility(View.GONE);
        //绑定手机号提示
        SpannableString spannableString = new SpannableString(context.getResources().getString(RHelper.string("sdk7477_login_success_bind_tips")));
        // Offsets 11 to 15 colour the four characters at indices 11 to 14 of the bind-tips string
        // and make them clickable. That string must be at least 15 characters long, or setSpan
        // throws.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(RHelper.color("sdk7477_textColorPrimary"))), 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableColorSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the span opens BindPhoneDisplay through the same manager that shows this
                // board.
                DisplayBoardManager.getInstance().openDisplayBoard(context, BindPhoneDisplay.class);
            }
        }, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to clickable spans such as the one
        // above.
        tv_hint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPwd(String pwd) {
        // The label resource is followed by the password wrapped in a font tag. Html.fromHtml
        // turns the whole string into styled text with the value in a fixed colour.
        tv_pwd.setText(Html.fromHtml(context.getString(RHelper.string("sdk7477_login_success_pwd")) + "<font  color =#FF6B00>" + pwd + "</font>"));
    }

    public void setAccount(String account) {
        // Same pattern as setPwd, using the account label resource.
        tv_account.setText(Html.fromHtml(context.getString(RHelper.string("sdk7477_login_success_account")) + "<font  color =#FF6B00>" + account + "</font>"));
    }

    @Override
    public void onViewLoadFinish() {
        // After the base class finishes, layout_lv is captured as an image. The name passed is the
        // full displayed text of tv_account, which includes the label prefix added by setAccount,
        // not the bare account.
        super.onViewLoadFinish();
        // 保存图片
        SDKUtils.saveMediaImageForView(context, layout_lv, tv_account.getText().toString());
    }
}
