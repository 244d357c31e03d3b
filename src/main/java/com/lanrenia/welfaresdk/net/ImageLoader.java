/*
 * Static shortcut that passes image loading to a new HttpUtil.
 */
package com.lanrenia.welfaresdk.net;

import android.graphics.Bitmap;

public class ImageLoader {

    public static void loadImage(String url, HttpUtil.HttpCall<Bitmap> call){
        new HttpUtil().loadImg(url, call);
    }
}
