package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

public class SDKUtils {

    /**
     * Hides the navigation and status bars; a swipe shows them for a moment.
     */
    public static void hideBottomUIMenu(Context context, Window window) {
        if (window == null) {
            return;
        }
        // STICKY lets a swipe show the bars briefly before they hide again. The LAYOUT flags keep
        // content under the bars so it doesn't jump. The system clears these flags on some focus
        // changes, so call this again then.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        // Square or undefined orientation counts as not portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Saves a picture of the view to the gallery under the given title, once the view is laid out.
     */
    public static void saveMediaImageForView(final Context context, final View view, final String name) {
        // post runs after pending layout, so the view has its size by then. A view still 0 wide or
        // high is skipped without notice.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    return;
                }
                // ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 view needs about 8.3 MB.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                try {
                    // name is used as both the title and the description. A failed insert is only
                    // logged.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
                } catch (Exception e) {
                    Logger.e("saveMediaImageForView: " + e.getMessage());
                }
            }
        });
    }
}
