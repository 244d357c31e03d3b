package com.lanrenia.minigame.net;

/** The answer to a request; url is the address the caller gave, without the query. */
public interface Callback {

    /**
     * When the call goes through AsyncHttpHelper, result is the response body as a String.
     */
    void onResponse(String url, Object result);

    void onFailure(String url, Throwable e);
}
