/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Color;
import android.view.View;

/** The stand-in's own self-rendered ad content: plain texts and a solid media view. */
public class CustomNativeAd {
    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... args) {
        View media = new View(((View) args[0]).getContext());
        media.setBackgroundColor(Color.GRAY);
        return media;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "Stand-in native ad";
    }

    public String getCallToActionText() {
        return "Open";
    }
}
