package com.lanrenia.sdk.analy.util;

/** The channel lookup of com.lanrenia.minigame.utils.ChannelUtil. */
public class ChannelUtil extends com.lanrenia.minigame.utils.ChannelUtil {
}
