package com.tencent.tauth;

/**
 * Stand-in (see Tencent): the sign-in result listener.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
