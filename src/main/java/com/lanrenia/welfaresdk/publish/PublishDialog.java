/*
 * Fetches a notice from the server and shows it in a non-cancelable dialog with a title, HTML
 * content and an optional background image. init must run first, creating the single instance held
 * by DialogHolder around a weakly referenced context. show then requests the data and, on success,
 * calls showDialog on that instance. The dialog field blocks a second dialog while one is open,
 * and the close button clears it through dismissDialog.
 */
package com.lanrenia.welfaresdk.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.lanrenia.welfaresdk.R;
import com.lanrenia.welfaresdk.data.bean.PublishBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;
import com.lanrenia.welfaresdk.publish.richtext.RichText;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class PublishDialog {

    private static final String TAG = "PublishDialog";
    private AlertDialog dialog;
    /**
     * Weak, so the held instance does not keep an activity alive; showDialog does nothing once the
     * context is gone.
     */
    private WeakReference<Context> context;
    private ViewGroup scrollView;

    private PublishDialog(Context context) {
        this.context = new WeakReference<>(context);

    }

    public static void show(ActionCallBack callBack) {
        HttpUtil.HttpCall<PublishBean> httpCall = new HttpUtil.HttpCall<PublishBean>() {
            @Override
            public void onSuccess(int code, PublishBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
                DialogHolder.dialog.showDialog(data.title, data.content, data.back_img, data.download_url, callBack);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged: no dialog appears and the callback is not called.
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");

            }
        };
        HttpController.getInstance().getLoginPublish(CacheHelper.getHelper().getApplicationContext(), httpCall);
    }

    public void dismissDialog() {

        dialog.dismiss();
        if (dialog != null) {

            // Clearing the field lets the next showDialog build a new dialog.
            dialog = null;

        }
    }

    public static void init(Context context) {
        DialogHolder.init(context);
    }

    private static class DialogHolder {
        /**
         * Each init replaces this instance, so show uses the context from the latest init.
         */
        private static PublishDialog dialog;

        public static void init(Context context) {
            dialog = new PublishDialog(context);
        }
    }

    public void showDialog(String title, String content, String back_img, String downloadUrl, ActionCallBack actionCallBack) {
        if (this.context.get() == null) {
            return;
        }
        if (dialog != null) {
            return;
        }

        View rootView = LayoutInflater.from(context.get()).inflate(RHelper.layout("sdk7477_dialog_publish"), null, false);
        this.dialog = new AlertDialog.Builder(this.context.get())
                .setView(rootView)
                .setCancelable(false)
                .create();

        dialog.getWindow().setBackgroundDrawableResource(RHelper.drawable("sdk7477_bg_publish"));
        //设置背景图
        if (!TextUtils.isEmpty(back_img)) {
            scrollView = rootView.findViewById(RHelper.id("publish_scroll_view"));
            // The image is fetched on a separate thread because Android refuses network access on
            // the main thread, and the drawable is set back on the UI thread. On an IOException
            // the layout keeps its default background.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(back_img);
                        InputStream is = (InputStream) url.getContent();
                        Drawable d = Drawable.createFromStream(is, "src");
                        is.close();

                        ViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.setBackground(d);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        //设置标题
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = rootView.findViewById(RHelper.id("publish_title"));
            titleView.setText(title);
        }
        //设置内容
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = rootView.findViewById(RHelper.id("policy_txt"));
            // content is rendered as HTML by RichText; an empty title or content leaves the
            // layout's own text.
            RichText.fromHtml(content).into(contentView);
        }

        FrameLayout button_area = rootView.findViewById(RHelper.id("button_area"));
        // The button area is hidden whatever the data.
        button_area.setVisibility(View.GONE);



        //设置关闭点击事件
        rootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // closeAction runs before dismissDialog, so the callback runs while the dialog is
                // still showing.
                actionCallBack.closeAction();
                dismissDialog();

            }
        });
        dialog.show();
    }


    /**
     * Only closeAction is called in this class; the defaults just log, so subclasses override what
     * they need.
     */
    public static abstract class ActionCallBack {
        private final String TAG = "ActionCallBack";

        public ActionCallBack() {
        }

        public void confirmAction() {
            Log.d(TAG, "confirmAction() called");
        }


        public void cancelAction() {
            Log.d(TAG, "cancelAction() called");
        }

        public void closeAction() {
            Log.d(TAG, "closeAction() called");
        }

    }
}
