/*
 * Sends real HTTP GETs from HttpUtil and HttpController to a local JDK HttpServer whose paths each
 * return one fixed reply. Each handler stores the decoded params query value in lastParams, so a
 * test can decrypt it and look at what was sent. The callback writes a status string and the data
 * or message into the two-slot result array. await() then polls that array while idling the main
 * looper, where the callbacks are delivered.
 */
package com.lanrenia.welfaresdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.lanrenia.minigame.net.ServerSetting;
import com.lanrenia.welfaresdk.data.BaseData;
import com.lanrenia.welfaresdk.data.bean.BulletinBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.utils.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Port 0 lets the OS pick a free port; base is built from the port actually bound.
     */
    private HttpServer server;
    private String base;
    /**
     * Written on the server's thread and read by the test after the callback arrives.
     */
    private String lastParams;
    /**
     * Slot 0 holds "success N" or "error N" and slot 1 the parsed data or the error message; null
     * in slot 0 means no answer yet.
     */
    private final Object[] result = new Object[2];

    @Before
    public void startServer() throws IOException {
        // HttpUtil needs an application context from CacheHelper before it can make a request.
        CacheHelper.getHelper().setApplicationContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ok", "{\"status\":1,\"code\":1,\"msg\":\"ok\",\"data\":{\"is_open\":1,\"left_time\":30}}");
        reply("/fail", "{\"status\":0,\"code\":4001,\"msg\":\"账号不存在\"}");
        reply("/html", "<html><body>502 Bad Gateway</body></html>");
        reply("/blank", " \n");
        String notices = "{\"status\":1,\"code\":1,\"msg\":\"ok\",\"data\":[{\"title\":\"a\"},{\"title\":\"b\"}]}";
        reply("/operate/notice", notices);
        reply("/operate/userNotice", notices);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void reply(String path, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                // The query must begin with params=; everything after that prefix is URL-decoded,
                // which undoes the client's encoding before AES decryption.
                lastParams = URLDecoder.decode(query.substring("params=".length()), "UTF-8");
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    private final HttpUtil.HttpCall<Object> call = new HttpUtil.HttpCall<Object>() {
        @Override
        public void onSuccess(int status, Object data) {
            result[0] = "success " + status;
            result[1] = data;
        }

        @Override
        public void onError(int status, String msg) {
            result[0] = "error " + status;
            result[1] = msg;
        }
    };

    private void get(String path, HashMap<String, Object> map, Type type) throws InterruptedException {
        // Cleared first so that await() waits for this call and not a result left over from an
        // earlier one.
        result[0] = null;
        new HttpUtil<Object>().doGet(base + path, map, call, type);
        await();
    }

    private void await() throws InterruptedException {
        // 500 rounds of 10 ms give up after about five seconds; each round idles the main looper
        // so a posted callback can run.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successHandsOnTheDataWithTheMsgAndTheRequestIsSealed() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", "a+b/c");
        get("/ok", map, PublicBean.class);
        assertEquals("success 1", result[0]);
        PublicBean bean = (PublicBean) result[1];
        // left_time comes from the data object, while msg is taken from the outer reply and copied
        // onto the bean.
        assertEquals(30, bean.left_time);
        assertEquals("ok", bean.getMsg());
        // The plus and the slash survive URL encoding and decryption; the slash appears as \/
        // because that is how the sealed JSON escapes it.
        assertTrue(AesUtil.decrypt(lastParams).contains("\"username\":\"a+b\\/c\""));
    }

    @Test
    public void failureAndAReplyThatIsNotJsonAreErrors() throws Exception {
        // The anonymous subclass keeps the generic type, so Gson can parse the data into a
        // BaseData holding a PublicBean.
        Type type = new TypeToken<BaseData<PublicBean>>() {
        }.getType();
        get("/fail", null, type);
        assertEquals("error 4001", result[0]);
        assertEquals("账号不存在", result[1]);

        get("/html", null, type);
        // A reply that is not JSON gives status 0 and a fixed format message, not an exception.
        assertEquals("error 0", result[0]);
        assertEquals("返回数据格式错误", result[1]);

        get("/blank", null, type);
        // A blank body is also an error with status 0; its message is not checked.
        assertEquals("error 0", result[0]);
    }

    @Test
    public void noticesComeBackAsLists() throws Exception {
        // The system property points HttpController at the local server; it is cleared in finally
        // so later tests don't inherit it.
        System.setProperty(ServerSetting.PROPERTY, base);
        try {
            result[0] = null;
            // A raw cast, because call is typed to Object and these methods expect a callback for
            // a list.
            HttpController.getInstance().homeNotice((HttpUtil.HttpCall) call);
            await();
            assertEquals("success 1", result[0]);
            assertEquals("b", ((List<BulletinBean>) result[1]).get(1).title);

            result[0] = null;
            HttpController.getInstance().userNotice((HttpUtil.HttpCall) call);
            await();
            assertEquals(2, ((List<BulletinBean>) result[1]).size());
        } finally {
            System.clearProperty(ServerSetting.PROPERTY);
        }
    }
}
