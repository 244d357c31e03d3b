/*
 * Builds the cash-withdrawal page. onCreate requests fresh user and activity info, turns the
 * cached list of amounts into grid items, shows the cached balance, and lets grid taps move the
 * adapter's selection. onNewMsg rewrites the balance when a matching message arrives. The withdraw
 * button needs a bound WeChat account, and then sends the selected amount to the server.
 */
package com.lanrenia.welfaresdk.modules.pay.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.data.bean.WithdrawBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDisplay extends DisplayBoard<WithdrawView> implements View.OnClickListener {
    public static String TAG = "WithdrawDisplay";
    /**
     * Built once in onCreate; its indexes match the adapter's select value.
     */
    ArrayList<WithdrawBean> datas;
    WithdrawAdapter mAdapter;

    public WithdrawDisplay(Context context) {
        super(context);
    }

    @Override
    public WithdrawView bindBaseView() {
        return new WithdrawView(getOwnerActivity());
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        // These refreshes are not awaited; the balance below comes from the current cache.
        SDKConfig.getInternal().refreshUserInfo();
        SDKConfig.getInternal().refreshActInfo();
        datas = new ArrayList<>();
        try {
            // Each entry must parse as an int; for example, ["2","5","10"] becomes the items 2元,
            // 5元 and 10元.
            List<String> welfares = CacheHelper.getHelper().getWelfareBean().withdrawal;
            // A null or empty list throws nothing and leaves datas empty, so no tip is shown and a
            // withdraw click sends nothing.
            if (welfares != null && welfares.size() > 0) {
                for (int i = 0; i < welfares.size(); i++) {
                    WithdrawBean withdrawBean = new WithdrawBean();
                    withdrawBean.money = Integer.parseInt(welfares.get(i));
                    withdrawBean.name = withdrawBean.money + "元";
                    datas.add(withdrawBean);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null welfare bean or a non-numeric entry, adds the six
            // fixed amounts 2, 5, 10, 100, 200 and 1000.
            for (int i = 0; i < 6; i++) {
                WithdrawBean withdrawBean = new WithdrawBean();
                switch (i) {
                    case 0:
                        withdrawBean.money = 2;
                        withdrawBean.name = withdrawBean.money + "元";
                        break;
                    case 1:
                        withdrawBean.money = 5;
                        withdrawBean.name = withdrawBean.money + "元";
                        break;
                    case 2:
                        withdrawBean.money = 10;
                        withdrawBean.name = withdrawBean.money + "元";
                        break;
                    case 3:
                        withdrawBean.money = 100;
                        withdrawBean.name = withdrawBean.money + "元";
                        break;
                    case 4:
                        withdrawBean.money = 200;
                        withdrawBean.name = withdrawBean.money + "元";
                        break;
                    case 5:
                        withdrawBean.money = 1000;
                        withdrawBean.name = withdrawBean.money + "元";
                        break;
                }
                datas.add(withdrawBean);
            }

        }
        if (datas != null && datas.size() > 0) {
            // The tip is formatted with the first listed amount, which is 2 with the fixed
            // amounts.
            getBaseView().tvTips.setText(getContext().getResources().getString(RHelper.string("sdk7477_withdraw_change_tips"), datas.get(0).money));
        }

        // The adapter's selection starts at 0, so the first amount is sent unless the user taps
        // another cell.
        mAdapter = new WithdrawAdapter(getContext(), datas);
        getBaseView().withdraw_gv.setAdapter(mAdapter);
        getBaseView().withdraw_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This only moves the highlight; the amount is read from the adapter when the
                // button is pressed.
                mAdapter.selected(position);
            }
        });
        getBaseView().withdraw_btn.setOnClickListener(this);

        // The balance is shown with two decimals, or as "0" when the bean or its money is null.
        if (CacheHelper.getHelper().getWelfareBean() != null && CacheHelper.getHelper().getWelfareBean().money != null) {
            getBaseView().withdraw_yu_e.setText(String.format(getContext().getString(RHelper.string("sdk7477_withdraw_change")),
                    LxcStringUtils.format2Decimal(CacheHelper.getHelper().getWelfareBean().money)));
        } else {
            getBaseView().withdraw_yu_e.setText(String.format(getContext().getString(RHelper.string("sdk7477_withdraw_change")), "0"));
        }
    }

    @Override
    public void onNewMsg(String msgTag, Object data) {
        super.onNewMsg(msgTag, data);
        // "userInfo" and the activity info update the balance, only while a welfare bean is cached.
        if (("userInfo".equals(msgTag) || "GAME_INFO_USER".equals(msgTag)) && CacheHelper.getHelper().getWelfareBean() != null) {
            getBaseView().withdraw_yu_e.setText(String.format(getContext().getString(RHelper.string("sdk7477_withdraw_change")),
                    LxcStringUtils.format2Decimal(CacheHelper.getHelper().getWelfareBean().money + "")));
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getBaseView().withdraw_btn.getId()) {
            // The WeChat binding is checked before any request; otherwise only a toast is shown.
            if (CacheHelper.getHelper().isBindWechat()) {
                getWithDraw();
            } else {
                ToastHelper.show("请先绑定微信");
            }

        }
    }

    /**
     * 提现
     */
    void getWithDraw() {
        // Sends the amount at the highlighted position. The page closes only on success and stays
        // open after an error. With no amounts listed nothing is sent.
        if (datas.isEmpty()) {
            return;
        }
        // For example, with the fixed amounts and the third cell tapped, select is 2, so 10 is
        // sent.
        HttpController.getInstance().getWithDraw(datas.get(mAdapter.getSelect()).money, new HttpUtil.HttpCall<PublicBean>() {

            @Override
            public void onSuccess(int code, PublicBean response) {
                ToastHelper.show(response.getMsg());
                // Only this board closes, by its own tag.
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }

            @Override
            public void onError(int code, String msg) {
                ToastHelper.show(msg);
            }

        });
    }

}
