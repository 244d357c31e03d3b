package com.lanrenia.welfaresdk.modules.verify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.helper.ToastHelper;

public class ImageVerifyDisplay extends DisplayBoard<ImageVerifyView> implements View.OnClickListener {
    public static String TAG = "ImageVerifyDisplay";

    public ImageVerifyDisplay(Context context) {
        super(context);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public ImageVerifyView bindBaseView() {
        return new ImageVerifyView(getOwnerActivity());
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onCreate() {
        fromTag = getParameter().getStringParameter("FROM", "");
        getImage();
        getBaseView().verify_reload.setOnClickListener(this);
        getBaseView().btn.setOnClickListener(this);
    }

    void getImage() {


    }


    @Override
    public void onDestroy() {
        DisplayBoardManager.getInstance().sendMsg(fromTag, "DATA", getBaseView().getCode());
        DisplayBoardManager.getInstance().sendMsg(fromTag, "PIC_CODE", verifySuccess);
    }

    String fromTag;
    boolean verifySuccess=false;
    @Override
    public void onClick(View v) {
        if (getBaseView().verify_reload.getId() == v.getId()) {
            getImage();
        }
        if (getBaseView().btn.getId() == v.getId()) {
            if (TextUtils.isEmpty(getBaseView().getCode())) {
                ToastHelper.show("请输入图形码");
                return;
            }
            verifySuccess=true;
            DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
        }
    }
}
