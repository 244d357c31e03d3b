package com.lanrenia.welfaresdk.utils;

import android.content.Context;

/** The channel lookup of com.lanrenia.minigame.utils.ChannelUtil, under this SDK's name. */
public class ChannelUtil extends com.lanrenia.minigame.utils.ChannelUtil {

    public static String getChannelID(Context context) {
        // Delegates unchanged, so both names always give the same channel.
        return getChannel(context);
    }
}
