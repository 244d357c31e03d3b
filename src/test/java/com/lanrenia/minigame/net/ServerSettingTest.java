/*
 * When the ServerSetting.PROPERTY system property is set, url replaces the scheme, host and port
 * of any URL with the property's base and keeps the path and query. When the property is unset,
 * url returns its input unchanged.
 */
package com.lanrenia.minigame.net;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ServerSettingTest {

    /**
     * Clearing the property stops it from leaking into other tests in the same JVM.
     */
    @After
    public void unset() {
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void setMovesEveryHostKeepingPathAndQuery_unsetChangesNothing() {
        String api = "https://api.sdkhost.example/member/login/account?params=a+b/c=";
        String payLog = "https://paylog.example//pay/pay_log_fix?gid=1";
        assertEquals(api, ServerSetting.url(api));

        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/member/login/account?params=a+b/c=", ServerSetting.url(api));
        // The base's trailing slash takes the place of the path's first slash, so "//pay" keeps
        // one of its two slashes and becomes "8080//pay".
        assertEquals("http://127.0.0.1:8080//pay/pay_log_fix?gid=1", ServerSetting.url(payLog));
        // With a port and no path, the base's slash still comes before "?x=1".
        assertEquals("http://127.0.0.1:8080/?x=1", ServerSetting.url("http://tg.stats.example:81?x=1"));
        assertEquals("http://127.0.0.1:8080/", ServerSetting.url("https://game-api.example"));
    }
}
