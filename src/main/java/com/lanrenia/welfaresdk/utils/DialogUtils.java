package com.lanrenia.welfaresdk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ProgressBar;

public class DialogUtils {

    public interface DialogButtonClickListener {
        void sureButtonClick();

        void cancelButtonClick();
    }

    /**
     * A spinner that the back key can't close; the caller dismisses it.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Neither back nor an outside touch closes it, so a missing dismiss leaves the screen
        // blocked.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A dialog with a sure button, and a cancel button unless cancelText is empty. The listener
     * may be null; each button closes the dialog.
     */
    public static void showDialog(Context context, String title, String msg, String sureText, String cancelText,
                                  final DialogButtonClickListener listener) {
        // Because it isn't cancelable, back doesn't close the dialog; only a button press does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses before calling the listener, so the listener may open another
                        // dialog.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.sureButtonClick();
                        }
                    }
                });
        // A null or empty title gives a dialog with no title bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A null or empty cancelText gives a dialog with only the sure button.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.cancelButtonClick();
                    }
                }
            });
        }
        // Call on the UI thread with a context that can show windows, such as an Activity.
        builder.show();
    }

    public static void showDialog(Context context, String title, String msg, String sureText,
                                  DialogButtonClickListener listener) {
        // Passes null cancel text, so this dialog has the sure button only.
        showDialog(context, title, msg, sureText, null, listener);
    }

    public static void showTextDialog(Context context, String title, String text) {
        // This dialog can be closed with back. Its OK button has no listener and only closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
