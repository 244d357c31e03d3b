/*
 * A title bar that inflates a layout with a title text and a close image into this FrameLayout.
 * Every constructor runs init, which looks up both children by resource name and gives the close
 * image a click handler that forwards to the current CloseListener. Callers then set the title
 * text and listener, or change the children directly through the getters.
 */
package com.lanrenia.welfaresdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.helper.RHelper;

public class TitleBar extends FrameLayout {

    TextView titleTextView;
    ImageView closeBtn;

    CloseListener listener;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), RHelper.layout("sdk7477_widget_title_bar"), this);
        titleTextView = (TextView) findViewById(RHelper.id("ui_title_bar_text"));
        closeBtn = (ImageView) findViewById(RHelper.id("ui_title_bar_x"));
        // The handler reads the listener field on each click, so a listener set later through
        // setOnCloseListener still takes effect; until then, or with null, clicks do nothing.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setOnCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    public interface CloseListener {
        void onClick();
    }

}
