/*
 * Payment password check board. The opener's TAG (FROM) and an opaque FLAG object arrive as
 * parameters. When the PasswordEditText reports complete input, the text is stored and checked
 * with the server. On success it sets isSuccess to 1, sends FLAG, the password as DATA and
 * VERIFY_PAY_CODE to the opener, then closes. On failure it shows the server message in the hint,
 * sets isSuccess to 0 and clears the field for a new entry. The forgot link clears the field and
 * starts the reset flow without closing this board. The opener only hears back after a success.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.content.Context;
import android.view.View;

import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.widget.PasswordEditText;

public class PayCodeVerifyDisplay extends DisplayBoard<PayCodeVerifyView> {
    public static String TAG = "PayCodeVerifyDisplay";

    public PayCodeVerifyDisplay(Context context) {
        super(context);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public PayCodeVerifyView bindBaseView() {
        return new PayCodeVerifyView(getOwnerActivity());
    }

    @Override
    public void onCreate() {
        fromTag = getParameter().getStringParameter("FROM", "");
        // Kept as given and sent back unchanged in sendMessage, so the opener receives its own
        // value back.
        flag = getParameter().getObjectParameter("FLAG");
        getBaseView().et_pay_code.setOnTextChangeListener(new PasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean complete) {
                // Only a completed entry triggers the server check; partial edits are ignored.
                if (complete) {
                    pwd = text;
                    checkSecPwd(pwd);
                }

            }
        });

        getBaseView().pay_code_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseView().et_pay_code.setText("");
                SDKConfig.getInternal().startResetPayPwd();
            }
        });
    }


    private void checkSecPwd(String code) {
        HttpController.getInstance().checkPayCode(code, new HttpUtil.HttpCall<PublicBean>() {

            @Override
            public void onSuccess(int status, PublicBean data) {
                // Set before sendMessage, which reads it into VERIFY_PAY_CODE.
                isSuccess = 1;
                sendMessage();
                // The messages go out before the close.
                DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
            }

            @Override
            public void onError(int status, String msg) {
                isSuccess = 0;
                getBaseView().pay_err_hint.setVisibility(View.VISIBLE);
                getBaseView().pay_err_hint.setText(msg);
                // Clearing lets the user type again; the error hint stays visible with the last
                // message.
                getBaseView().et_pay_code.setText("");

            }
        });
    }


    /**
     * Three separate messages to the same tag, in the order FLAG, DATA, VERIFY_PAY_CODE.
     */
    private void sendMessage() {
        DisplayBoardManager.getInstance().sendMsg(fromTag, "FLAG", flag);
        DisplayBoardManager.getInstance().sendMsg(fromTag, "DATA", pwd);
        DisplayBoardManager.getInstance().sendMsg(fromTag, "VERIFY_PAY_CODE", isSuccess);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * fromTag starts as "" but onCreate overwrites it from the FROM parameter, itself defaulting
     * to "".
     */
    String pwd, fromTag = "";
    Object flag;
    /**
     * 1 after a successful check, 0 otherwise.
     */
    int isSuccess = 0;
}
