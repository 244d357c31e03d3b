package com.lanrenia.minigame.utils;

/** The same prefs file as net.SPUtil: mPrefsName is that class's field. */
public class SPUtil extends com.lanrenia.minigame.net.SPUtil {
}
