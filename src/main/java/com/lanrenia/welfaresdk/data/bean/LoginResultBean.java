/*
 * Login response pairing the session token with the member's LoginBean.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class LoginResultBean implements Serializable {
    public String token;
    public LoginBean member;
}
