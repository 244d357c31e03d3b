/*
 * Renders a native ad into one layout that the renderer inflates once and reuses. createView
 * returns that layout, detached from any earlier parent, and renderAdView fills the view it is
 * given: either an express view filling the container, or the self-rendered title, description,
 * icon, button and media. The views that should take clicks are collected in a list that each
 * render resets and getClickView exposes.
 */
package com.lanrenia.minigame.channel.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.lanrenia.minigame.topon.R;

import java.util.ArrayList;
import java.util.List;

public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Inflated on the first createView and returned by every later one, so one renderer shows one
     * ad layout at a time.
     */
    private View mLayout;

    /**
     * Emptied at the start of each render; ends holding adLayout for self-rendered ads and nothing
     * for express ads.
     */
    private List<View> mClickView = new ArrayList<View>();

    /**
     * The constructor's context, not the one passed to createView, is used for the fallback image
     * view and the Glide loads.
     */
    private Context mContext;

    public NativeRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        if (mLayout == null) {
            mLayout = LayoutInflater.from(context).inflate(R.layout.sdk_topon_flow, null);
        }
        // A view can have only one parent, so a layout still attached from an earlier show is
        // removed first; adding it elsewhere while attached would throw.
        if (mLayout.getParent() != null) {
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        mClickView.clear();

        FrameLayout adContainer = (FrameLayout) view.findViewById(R.id.adContainer);
        LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.adLayout);

        TextView titleView = (TextView) view.findViewById(R.id.titleView);
        TextView descView = (TextView) view.findViewById(R.id.desc);
        TextView installBtn = (TextView) view.findViewById(R.id.installBtn);
        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.contentView);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);

        //模版渲染
        if (nativeAd.isNativeExpress()) {
            adLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();

            // getWidth is 0 if the container has not been laid out yet, and that width is what the
            // ad is given.
            View expressView = nativeAd.getAdMediaView(adContainer, adContainer.getWidth());
            if (expressView.getParent() != null) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            adContainer.addView(expressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {

            adLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            // Only the media area is cleared; the title, description, icon and button stay.
            contentView.removeAllViews();

            // A null media view falls back to an ImageView loaded from the main image URL.
            View mediaView = nativeAd.getAdMediaView(contentView, contentView.getWidth());

            if (mediaView != null) {
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                contentView.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                contentView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(mContext).load(nativeAd.getMainImageUrl()).into(imageView);
            }

            // Glide crops the icon to a circle.
            Glide.with(mContext).load(nativeAd.getIconImageUrl()).circleCrop().into(iconView);

            titleView.setText(nativeAd.getTitle());
            descView.setText(nativeAd.getDescriptionText());
            installBtn.setText(nativeAd.getCallToActionText());

            mClickView.add(adLayout);
        }
    }

    /**
     * Returns the live list itself, so its contents change at the next renderAdView.
     */
    public List<View> getClickView() {
        return mClickView;
    }
}
