package com.lanrenia.welfaresdk.net.cps;

/** onResponse(url, body) / onFailure(url, error) of an AsynHttpHelper request. */
public interface ResultCallback extends com.lanrenia.minigame.net.Callback {
}
