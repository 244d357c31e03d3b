package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

/**
 * Reply payload that also carries the envelope's msg (HttpUtil copies it in on success).
 */
public class BaseSuccessBean implements Serializable {

    /**
     * Stays null until it is set.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
