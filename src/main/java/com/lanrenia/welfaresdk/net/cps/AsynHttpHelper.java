package com.lanrenia.welfaresdk.net.cps;

/** The asynchronous GET of com.lanrenia.minigame.net.AsyncHttpHelper. */
public class AsynHttpHelper extends com.lanrenia.minigame.net.AsyncHttpHelper {
}
