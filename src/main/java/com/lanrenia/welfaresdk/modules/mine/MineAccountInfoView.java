/*
 * Builds the account tab of the mine screen: rows for phone binding, password management, identity
 * verification and contacting support, plus an account label and a logout text. onCreate wires
 * every clickable view to the single onClick dispatcher. setStatus and setUserInfo then fill the
 * rows from the user cached in CacheHelper and the login flag in SDKConfig. Clicks open display
 * boards or dialogs and change no state here, so after user data changes the owner must call
 * userInfoOnRefresh or actInfoOnRefresh to redraw.
 */
package com.lanrenia.welfaresdk.modules.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.account.phone.BindPhoneDisplay;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;
import com.lanrenia.welfaresdk.modules.verify.IDVerifySuccessDisplay;
import com.lanrenia.welfaresdk.utils.DialogUtils;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;
import com.lanrenia.welfaresdk.widget.ScripView;

public class MineAccountInfoView extends BaseView implements View.OnClickListener {
    private ScripView mine_account_bind_phone;
    private ScripView mine_account_pwd_manager;
    private ScripView mine_account_id_verify;
    private ScripView svContactUs;

    private TextView tvAccount;
    private TextView tvLogout;

    public MineAccountInfoView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_home_child_mine_info");
    }

    @Override
    public void onCreate() {
        initView();
    }

    /**
     * The rows are looked up and given listeners before setStatus runs, because setStatus writes
     * into them. tvAccount and tvLogout are found only afterwards, so setUserInfo must stay after
     * those lookups or it would hit null fields.
     */
    private void initView() {
        mine_account_bind_phone = getLayoutView().findViewById(RHelper.id("mine_account_bind_phone"));
        mine_account_pwd_manager = getLayoutView().findViewById(RHelper.id("mine_account_pwd_manager"));
        mine_account_id_verify = getLayoutView().findViewById(RHelper.id("mine_account_id_verify"));
        svContactUs = findViewById("sv_contact_us");
        mine_account_bind_phone.setOnClickListener(this);
        mine_account_pwd_manager.setOnClickListener(this);
        mine_account_id_verify.setOnClickListener(this);
        svContactUs.setOnClickListener(this);
        // Titles come from string resources resolved by name, and the contact row gets a title but
        // no icon here.
        mine_account_bind_phone.setTitleText(context.getResources().getString(RHelper.string("sdk7477_home_mine_bind_phone")));
        mine_account_pwd_manager.setTitleText(context.getResources().getString(RHelper.string("sdk7477_home_mine_pwd_manager")));
        mine_account_id_verify.setTitleText(context.getResources().getString(RHelper.string("sdk7477_home_mine_verify_sys")));
        svContactUs.setTitleText(context.getResources().getString(RHelper.string("sdk7477_title_contact_us")));
        mine_account_bind_phone.setTitleImage(RHelper.drawable("sdk7477_ic_bind_phone"));
        mine_account_pwd_manager.setTitleImage(RHelper.drawable("sdk7477_ic_pwd_manager"));
        mine_account_id_verify.setTitleImage(RHelper.drawable("sdk7477_ic_verify_id"));

        setStatus();

        tvAccount = getTextView("tv_account");
        tvLogout = getTextView("tv_logout");
        tvLogout.setOnClickListener(this);

        setUserInfo();
    }

    /**
     * The account text is rebuilt from the stored user name on each call. The logout label
     * switches between a log-out prompt and a not-logged-in notice on the isLogin flag, and it
     * stays clickable in both cases.
     */
    private void setUserInfo() {
        tvAccount.setText("账号：" + SPUtil.get("USER_NAME"));
        if (SDKConfig.getInternal().isLogin) {
            tvLogout.setText("退出账号");
        } else {
            tvLogout.setText("未登录");
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against the id of a bound view, so a view whose id matched several
        // branches would only ever reach the first.
        int id = v.getId();
        if (v.getId() == mine_account_bind_phone.getId()) {
            // A bound phone only gets an informational dialog; otherwise the bind board opens
            // under its TAG with FLAG set to 3.
            if (CacheHelper.getHelper().getUserInfo().isBindPhone()) {
                DialogUtils.showDialog(context, null, "手机号已绑定过",
                        context.getString(RHelper.string("sdk7477_btn_sure")), null, null);
            } else {
                DisplayBoardParameter parameter = new DisplayBoardParameter();
                parameter.setIntParameter("FLAG", 3);
                DisplayBoardManager.getInstance().openDisplayBoard(context, BindPhoneDisplay.class, BindPhoneDisplay.TAG, parameter);
            }
        } else if (v.getId() == mine_account_pwd_manager.getId()) {
            SDKConfig.getInternal().startResetPwd(false);
        } else if (v.getId() == mine_account_id_verify.getId()) {
            // A non-empty cached id_card counts as verified and opens the success board; null or
            // empty opens the verification form.
            if (!TextUtils.isEmpty(CacheHelper.getHelper().getUserInfo().id_card)) {
                DisplayBoardManager.getInstance().openDisplayBoard(context, IDVerifySuccessDisplay.class);
            } else {
                DisplayBoardManager.getInstance().openDisplayBoard(context, IDVerifyDisplay.class);
            }
        } else if (id == tvLogout.getId()) {
            YXSDK.getInstance().logout(context);
        } else if (id == svContactUs.getId()) {
            DialogUtils.showDialog(context, "联系客服", "请关注公众号【星河乐园】",
                    "确定", null);
        }
    }

    /**
     * Keeps each row's marker and trailing text in step with the cached user. A pending action
     * shows the point, a pending label and the primary text colour, while a finished one hides the
     * point and uses color999. For a bound phone the trailing text is the phone number passed
     * through idCardReplaceWithStar.
     */
    void setStatus() {
        if (CacheHelper.getHelper().getUserInfo().isBindPhone()) {
            mine_account_bind_phone.setPointVisibility(View.GONE);
            mine_account_bind_phone.setMoreTextColor(context.getResources().getColor(RHelper.color("sdk7477_color999")));
            mine_account_bind_phone.setMoreText(LxcStringUtils.idCardReplaceWithStar(CacheHelper.getHelper().getUserInfo().phone));
        } else {
            mine_account_bind_phone.setPointVisibility(View.VISIBLE);
            mine_account_bind_phone.setMoreText("未绑定手机");
            mine_account_bind_phone.setMoreTextColor(context.getResources().getColor(RHelper.color("sdk7477_textColorPrimary")));
        }
        if (TextUtils.isEmpty(CacheHelper.getHelper().getUserInfo().id_card)) {
            mine_account_id_verify.setPointVisibility(View.VISIBLE);
            mine_account_id_verify.setMoreText("立即认证");
            mine_account_id_verify.setMoreTextColor(context.getResources().getColor(RHelper.color("sdk7477_textColorPrimary")));
        } else {
            mine_account_id_verify.setPointVisibility(View.GONE);
            mine_account_id_verify.setMoreTextColor(context.getResources().getColor(RHelper.color("sdk7477_color999")));
            mine_account_id_verify.setMoreText("已认证");
        }
    }

    /**
     * Both refresh hooks only redraw from cached data and fetch nothing, so callers must update
     * CacheHelper or SDKConfig first.
     */
    public void userInfoOnRefresh() {
        setStatus();
    }
    public void actInfoOnRefresh() {
        setUserInfo();
    }
}
