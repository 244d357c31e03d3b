/*
 * Base for the SDK's unchecked errors: subclasses pass a message up and must supply an error code
 * and error text.
 */
package com.lanrenia.welfaresdk.api;

import androidx.annotation.Keep;

/**
 * 自定义异常，包含了错误信息和错误码
 */
@Keep
public abstract class SDKException extends RuntimeException {
    public SDKException(String message) {
        super(message);
    }

    public abstract String getErrorCode();

    public abstract String getErrorMsg();

}
