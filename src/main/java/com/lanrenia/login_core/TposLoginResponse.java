/*
 * Result fields of a successful login; any field may be null if unset.
 */
package com.lanrenia.login_core;

public class TposLoginResponse {
    public String wxCode;
    public String headImgUrl;
    public String nickname;
    public String openId;
    public String unionId;
    public String token;
}
