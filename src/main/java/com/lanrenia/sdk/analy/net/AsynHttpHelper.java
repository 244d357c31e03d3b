package com.lanrenia.sdk.analy.net;

/** The asynchronous GET of com.lanrenia.minigame.net.AsyncHttpHelper. */
public class AsynHttpHelper extends com.lanrenia.minigame.net.AsyncHttpHelper {
}
