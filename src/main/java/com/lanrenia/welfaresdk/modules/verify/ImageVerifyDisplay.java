/*
 * Image captcha board opened by another board, whose TAG arrives as the FROM parameter. On create
 * it downloads a picture from the image-verify API into the view and listens to the reload link
 * and the confirm button. Confirm requires non-empty input, sets verifySuccess and closes the
 * board. The result is delivered from onDestroy, which sends the typed code as DATA and the flag
 * as PIC_CODE to the opener. A destroy without confirming therefore reports false together with
 * whatever was typed.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.net.HttpUtil;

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
        // Defaults to an empty tag when the opener gave no FROM, and onDestroy then addresses its
        // messages to "".
        fromTag = getParameter().getStringParameter("FROM", "");
        getImage();
        getBaseView().verify_reload.setOnClickListener(this);
        getBaseView().btn.setOnClickListener(this);
    }

    void getImage() {
        // Each call starts a fresh download, and a successful one replaces the previous bitmap; a
        // failure keeps the old image and shows the message.
        new HttpUtil<Bitmap>().loadImg(APIs.GET_IMG_VERIFY, new HttpUtil.HttpCall<Bitmap>() {
            @Override
            public void onSuccess(int status, Bitmap data) {
                getBaseView().verify_img.setImageBitmap(data);
            }

            @Override
            public void onError(int status, String msg) {
                ToastHelper.show(msg);
            }
        });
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
        // Two separate checks rather than else-if; because the views have different ids, at most
        // one branch runs per click.
        if (getBaseView().verify_reload.getId() == v.getId()) {
            getImage();
        }
        if (getBaseView().btn.getId() == v.getId()) {
            if (TextUtils.isEmpty(getBaseView().getCode())) {
                ToastHelper.show("请输入图形码");
                return;
            }
            // Set before closing so the value is already true when onDestroy sends PIC_CODE.
            verifySuccess=true;
            DisplayBoardManager.getInstance().closeDisplayBoard(getTAG());
        }
    }
}
