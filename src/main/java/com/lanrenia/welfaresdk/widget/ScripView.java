/*
 * Inflates a header row layout into this RelativeLayout and exposes setters for its title image,
 * title text, "more" text and a point indicator. Each constructor calls init, which looks up the
 * layout and child ids by name through RHelper, so the child fields are set before any setter can
 * run. setOnViewClickListener makes this view the click handler for the image, title and more
 * views, and onClick maps the clicked child's id back to one of the three ClickListener callbacks.
 */
package com.lanrenia.welfaresdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.helper.RHelper;

public class ScripView extends RelativeLayout implements View.OnClickListener {

    ImageView mTitleImage;
    TextView mTitle;
    TextView mTitleMore;
    View iv_home_item_point;

    ClickListener mListener;

    public ScripView(Context context) {
        super(context);
        init();
    }

    public ScripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the children to it directly, which is what
        // lets the findViewById calls below find them.
        View.inflate(getContext(), RHelper.layout("sdk7477_widget_scrip"), this);
        mTitleImage = findViewById(RHelper.id("iv_home_item_title_img"));
        mTitle = findViewById(RHelper.id("tv_home_item_title"));
        mTitleMore = findViewById(RHelper.id("tv_home_item_more"));
        iv_home_item_point = findViewById(RHelper.id("iv_home_item_point"));
    }

    public void setPointVisibility(int visibility) {
        iv_home_item_point.setVisibility(visibility);
    }

    public void setTitleImage(int resource) {
        mTitleImage.setImageResource(resource);
    }

    public void setTitleImage(Bitmap bitmap) {
        mTitleImage.setImageBitmap(bitmap);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setMoreText(String text) {
        mTitleMore.setText(text);
    }

    public void setMoreTextColor(int color) {
        mTitleMore.setTextColor(color);
    }

    public void setMoreText(CharSequence text) {
        mTitleMore.setText(text);
    }

    /**
     * The child views only get click handlers once this method is called; passing null leaves the
     * handlers in place, but onClick then ignores every click.
     */
    public void setOnViewClickListener(ClickListener listener) {
        mTitleImage.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mTitleMore.setOnClickListener(this);
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Matching is by id rather than by reference, so the first branch whose id matches
            // wins; if two children shared an id, the later callbacks would never fire.
            if (v.getId() == this.mTitleImage.getId()) {
                mListener.onTitleImageClick();
            } else if (v.getId() == this.mTitle.getId()) {
                mListener.onTitleViewClick();
            } else if (v.getId() == this.mTitleMore.getId()) {
                mListener.onTitleMoreClick();
            }
        }
    }

    public interface ClickListener {
        void onTitleImageClick();

        void onTitleViewClick();

        void onTitleMoreClick();
    }
}
