/*
 * Carries an error code and message back to the login and logout callbacks.
 */
package com.lanrenia.login_core;

public class BaseResponse {
    public int errorCode;
    public String errorMessage;

    public BaseResponse() {
    }

    public BaseResponse(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Leaves errorCode at its default of 0.
     */
    public BaseResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
