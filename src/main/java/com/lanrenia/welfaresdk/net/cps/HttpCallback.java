package com.lanrenia.welfaresdk.net.cps;

/**
 * onFailure receives message text rather than an exception.
 */
public interface HttpCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
