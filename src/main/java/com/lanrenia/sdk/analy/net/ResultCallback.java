package com.lanrenia.sdk.analy.net;

/** onResponse(tag, body) / onFailure(tag, error); tag is the url without its query. */
public interface ResultCallback extends com.lanrenia.minigame.net.Callback {
}
