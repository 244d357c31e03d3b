package com.lanrenia.standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.minigame.net.ServerSetting;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register and log in through the welfare SDK's own HttpController, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.startOnFreePort();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        CacheHelper.getHelper().setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** "ok:" + the member's name, or "error:" + the server's message. */
    private String await(final String[] result) throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    private HttpUtil.HttpCall<LoginResultBean> call(final String[] result) {
        return new HttpUtil.HttpCall<LoginResultBean>() {
            @Override
            public void onSuccess(int status, LoginResultBean data) {
                result[0] = "ok:" + data.member.username + ":" + data.token;
            }

            @Override
            public void onError(int status, String msg) {
                result[0] = "error:" + msg;
            }
        };
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String[] registered = new String[1];
        HttpController.getInstance().accountRegister("player1", "secret1", call(registered));
        assertEquals("ok:player1", await(registered).substring(0, 10));

        String[] taken = new String[1];
        HttpController.getInstance().accountRegister("player1", "other12", call(taken));
        assertEquals("error:用户名已被注册", await(taken));

        String[] wrong = new String[1];
        HttpController.getInstance().accountLogin("player1", "secret2", call(wrong));
        assertEquals("error:用户名或密码错误", await(wrong));

        String[] right = new String[1];
        HttpController.getInstance().accountLogin("player1", "secret1", call(right));
        String token = await(right).substring("ok:player1:".length());
        assertEquals("player1", server.tokens.get(token).username);
    }
}
