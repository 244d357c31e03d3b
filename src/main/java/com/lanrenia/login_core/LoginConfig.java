/*
 * Holds mutable static app credentials; each stays null until assigned.
 */
package com.lanrenia.login_core;

public final class LoginConfig {
    public static String WE_CHAT_APP_ID;
    public static String WE_CHAT_SECRET;
    public static String QQ_APP_ID;
}
