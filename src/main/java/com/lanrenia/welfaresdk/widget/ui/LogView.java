/*
 * Dialog that shows a debug log kept in one static StringBuilder shared by every instance.
 * insertContent adds entries only while ModuleUtil.isDebug() is true. Each dialog copies the text
 * once in initView, so entries added while it is open are not shown. Closing with the back icon
 * advances a static counter that clears the log.
 */
package com.lanrenia.welfaresdk.widget.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.welfaresdk.R;
import com.lanrenia.welfaresdk.base.YxkjBaseDialog;

public class LogView extends YxkjBaseDialog implements View.OnClickListener {
    private static final int MAX_LOG_TIME = 10;
    public static StringBuilder content = new StringBuilder();
    private ImageView ivBack;
    private TextView tvLog;
    /**
     * Static, so the closes are counted across dialogs; every tenth one clears the log.
     */
    private static int showLogTime = 0;

    public LogView(Context context) {
        super(context);
    }

    public static void insertContent(String value) {
        if (ModuleUtil.isDebug()) {
            // The newline goes in first and then value before it, so the newest entry leads:
            // inserting "b" into "a" plus newline gives "b", newline, "a", newline.
            content.insert(0, "\n");
            content.insert(0, value);
        }
    }

    private static void clearContent() {
        if (ModuleUtil.isDebug()) {
            content.delete(0, content.length());
        }
    }


    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_log";
    }

    @Override
    protected void initView() {

        ivBack = bindViewId("iv_back");
        ivBack.setOnClickListener(this);
        ivBack = findViewById(R.id.iv_back);
        tvLog = bindViewId("tv_log");
        tvLog.setText(content.toString());
    }

    @Override
    public void onClick(View v) {
        if (isThisView(v, ivBack)) {
            if (++showLogTime >= MAX_LOG_TIME) {//清除打印
                showLogTime = 0;
                clearContent();
                tvLog.setText("");
            }
            dismiss();
        }
    }

}
