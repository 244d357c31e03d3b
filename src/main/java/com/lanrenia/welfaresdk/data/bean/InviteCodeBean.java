/*
 * Serializable holder of a user_code, a qr_code_url and an integer invite_status, each behind a
 * plain getter and setter.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class InviteCodeBean implements Serializable {
    private String user_code;
    private String qr_code_url;

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    public void setQr_code_url(String qr_code_url) {
        this.qr_code_url = qr_code_url;
    }

    /**
     * Unlike the two strings, which start null, invite_status reads 0 until it is set.
     */
    private int invite_status;

    public int getInvite_status() {
        return invite_status;
    }

    public void setInvite_status(int invite_status) {
        this.invite_status = invite_status;
    }
}
