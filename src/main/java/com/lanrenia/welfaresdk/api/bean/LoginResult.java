/*
 * Serializable holder of a login's uid, auth and username with plain accessors.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * What the game gets from LoginNotifier.onSuccess.
 */
public class LoginResult implements Serializable {

    /**
     * Fields default to null; nothing here checks that they are set.
     */
    private String uid;
    private String auth;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints each field in quotes, so unset fields appear as 'null'.
        return "LoginResult{uid='" + uid + "', auth='" + auth + "', username='" + username + "'}";
    }
}
