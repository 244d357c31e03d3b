/*
 * Form view for entering a real name and ID number, with a submit button whose click handler
 * IDVerifyDisplay attaches. The title bar's close action depends on verify_type, which onCreate
 * reloads from SPUtil with "exit" as the default. With "exit" the close button ends the game
 * process. Any other value closes the verification board and reports success to the anti-addiction
 * decoration, so play continues without verifying.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.lanrenia.minigame.utils.AppUtil;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.widget.TitleBar;

public class IDVerifyView extends BaseView {
    EditText name_edit, id_edit;
    /**
     * Package-private so the display can set its listener after onCreate has bound it.
     */
    Button btn;
    /**
     * Holds "exit" until onCreate overwrites it with the stored value.
     */
    String verify_type = "exit";
    boolean isAddiction=false;

    public IDVerifyView(Activity activity, boolean isAddiction) {
        super(activity);
        this.isAddiction=isAddiction;
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_verify_id");
    }

    @Override
    public void onCreate() {
        verify_type = SPUtil.get("verify_type", "exit");
        setTitleBar("title_bar", "sdk7477_verify_id_title", new TitleBar.CloseListener() {
            @Override
            public void onClick() {
                // Only the exact string "exit" leads to the process exit; every other stored value
                // takes the close-and-continue branch.
                if (verify_type.equals("exit")) {
                    AppUtil.exitGameProcess(context);
                } else {
                    DisplayBoardManager.getInstance().closeDisplayBoard(IDVerifyDisplay.TAG);
                    YXSDK.getInstance().getAntiAdditionVerifyDecoration().onVerifySuccess();
                }
            }
        });
        name_edit = getLayoutView().findViewById(RHelper.id("name_edit"));
        id_edit = getLayoutView().findViewById(RHelper.id("id_edit"));
        btn = getLayoutView().findViewById(RHelper.id("btn"));

    }

    /**
     * Returns the raw text without trimming; the display's emptiness check relies on this value.
     */
    public String getRealName() {
        return name_edit.getText().toString();
    }

    public String getIdNum() {
        return id_edit.getText().toString();
    }
}
