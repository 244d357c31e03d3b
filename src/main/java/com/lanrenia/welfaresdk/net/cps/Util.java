package com.lanrenia.welfaresdk.net.cps;

/** getSign of com.lanrenia.minigame.utils.Util. */
public class Util extends com.lanrenia.minigame.utils.Util {
}
