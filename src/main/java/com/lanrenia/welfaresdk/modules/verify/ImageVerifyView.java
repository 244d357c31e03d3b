/*
 * Widget holder for the captcha board: the code input, confirm button, reload link and the image
 * view that the display fills. onCreate binds the title bar to close ImageVerifyDisplay by its TAG
 * and looks up the four widgets by resource name. They stay package-private so the display can
 * attach listeners and set the bitmap.
 */
package com.lanrenia.welfaresdk.modules.verify;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.helper.RHelper;

public class ImageVerifyView extends BaseView {
    EditText verify_input;
    Button btn;
    TextView verify_reload;//重新加载
    ImageView verify_img;//验证图片

    public ImageVerifyView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_display_verify_image");
    }

    @Override
    public void onCreate() {
        setTitleBar("title_bar", "sdk7477_verify_image_title", ImageVerifyDisplay.TAG);
        verify_input = getLayoutView().findViewById(RHelper.id("verify_input"));
        btn = getLayoutView().findViewById(RHelper.id("btn"));
        verify_img = getLayoutView().findViewById(RHelper.id("verify_img"));
        verify_reload = getLayoutView().findViewById(RHelper.id("verify_reload"));
    }


    /**
     * Raw, untrimmed text; the display checks it for emptiness and also sends it on destroy.
     */
    public String getCode() {
        return verify_input.getText().toString();
    }

}
