/*
 * Shows a full-screen, non-cancelable dialog with a horizontal progress bar, a percent label and a
 * rotating tip over a black background. The tip loop runs on a main-thread handler. setTips
 * restarts it from the first tip, and each run reposts itself after 3000 ms while tips exist.
 * dismissSplash removes any pending run before closing.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading screen shown over the game until the script dismisses it (JSBridge.hideSplash). It
 * shows the load percent and a tip that changes every 3 seconds; the script sets the colours.
 */
public class SplashDialog extends Dialog {
    private final LinearLayout root;
    private final ProgressBar progressBar;
    private final TextView percentView;
    private final TextView tipsView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] tips = new String[0];
    private int tipIndex = 0;

    /**
     * Each run shows the next tip, wrapping by modulo: with 3 tips, tipIndex 0, 1, 2, 3 shows tips
     * 0, 1, 2, 0. An empty array ends the loop because nothing is reposted.
     */
    private final Runnable nextTip = new Runnable() {
        @Override
        public void run() {
            if (tips.length > 0) {
                tipsView.setText(tips[tipIndex++ % tips.length]);
                handler.postDelayed(this, 3000);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentView = new TextView(context);
        tipsView = new TextView(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(percentView);
        root.addView(tipsView);
        setFontColor(Color.WHITE);
        setPercent(0);
        setContentView(root);
    }

    public void dismissSplash() {
        // The pending tip is removed first so the loop stops reposting once the dialog is gone.
        // dismiss is skipped when the dialog is not showing.
        handler.removeCallbacks(nextTip);
        if (isShowing()) {
            dismiss();
        }
    }

    public void setFontColor(int color) {
        percentView.setTextColor(color);
        tipsView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        this.tips = tips;
        tipIndex = 0;
        // Removing the pending run before calling it directly keeps a single loop scheduled, so
        // repeated calls do not speed up the rotation.
        handler.removeCallbacks(nextTip);
        nextTip.run();
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }

    /**
     * Shows or hides the percent and tip texts.
     */
    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        percentView.setVisibility(visibility);
        tipsView.setVisibility(visibility);
    }
}
