package com.lanrenia.welfaresdk.data;

import java.io.Serializable;

/**
 * The server's reply envelope: {"status":1,"code":..,"msg":"..","data":{..}}. Status 1 is success;
 * anything else is a failure whose msg is shown.
 */
public class BaseData<T> implements Serializable {

    public int status;
    public int code;
    public String msg;
    public T data;

    /**
     * Only status 1 succeeds. ResponseDataParser reads a missing status as 0, so that reply fails.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public int getParseCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
