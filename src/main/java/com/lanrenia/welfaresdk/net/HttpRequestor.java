package com.lanrenia.welfaresdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET for HttpUtil (run on its pool). HttpUtil's requests leave the app through
 * open().
 */
public class HttpRequestor {

    /**
     * Applies separately to connecting and to reading, so each phase fails after about 15 s
     * without progress.
     */
    private static final int TIMEOUT = 15 * 1000;

    private HttpURLConnection open(String url) throws IOException {
        // Every URL passes through ServerSetting.url before the connection is opened.
        HttpURLConnection connection = (HttpURLConnection) new URL(com.lanrenia.minigame.net.ServerSetting.url(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * The body of a 2xx reply, or null for any other status.
     */
    public String doGet(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            int code = connection.getResponseCode();
            // Any status outside 200–299 returns null without reading the error body.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the server declares. The whole reply
            // is held in memory.
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws. The IOException still reaches the caller.
            connection.disconnect();
        }
    }

    /**
     * The decoded image, or null when it can't be fetched or decoded.
     */
    public Bitmap getImageBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            InputStream in = connection.getInputStream();
            // decodeStream gives null for data it can't decode. An error status makes
            // getInputStream throw, which also gives null here.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
