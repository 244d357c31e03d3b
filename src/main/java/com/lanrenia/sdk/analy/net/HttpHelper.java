/*
 * Blocking HTTP helpers built on HttpURLConnection: post a string body, GET a URL with or without
 * a query built from a map, download a response to a file, and upload a file as multipart form
 * data. Each method treats only status 200 as success. Any other status becomes a
 * NetworkErrorException, and the exceptions each method catches go to failureCallback. Response
 * bodies are read into a String and handed to successCallback. Both callback helpers pass the
 * request URL as the tag.
 */
package com.lanrenia.sdk.analy.net;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;

import com.lanrenia.sdk.analy.util.LogUtils;
import com.lanrenia.sdk.analy.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every method blocks the calling thread until the request ends, so call them off the main thread,
 * where Android throws NetworkOnMainThreadException. Results from every method are posted to the
 * main looper; downloadFile answers with the destination path.
 */
public class HttpHelper {

    public static final String TAG = "HttpHelper";

    /**
     * post请求
     *
     * @param url
     * @param postJson
     * @param resultCallback
     */
    public static void post(String url, String postJson, ResultCallback resultCallback) {
        // Sends postJson's bytes in the platform default charset with no Content-Type header. It
        // allows 10 s to connect and 5 s per read.
        HttpURLConnection conn = null;
        try {
            URL apiUrl = new URL(url);
            conn = (HttpURLConnection) apiUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(postJson.getBytes());
            out.flush();
            out.close();
            // getResponseCode completes the exchange and blocks until the status line arrives or a
            // timeout fires.
            int resultCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream is = conn.getInputStream();
                String response = getStringFromInputStream(is);

                successCallback(url, response, resultCallback);
            } else {
                // Throwing here sends non-200 responses through the same catch as I/O errors, so a
                // 404 reaches onFailure as "response status is 404".
                throw new NetworkErrorException("response status is " + resultCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failureCallback(url, e, resultCallback);
        } finally {
            // disconnect runs after the body is fully read, so the posted callback still has its
            // string.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * Uses the URL exactly as given, with the same timeouts and status handling as post.
     */
    public static void get(String url, ResultCallback resultCallback) {
        HttpURLConnection conn = null;
        try {
            URL apiUrl = new URL(url);
            conn = (HttpURLConnection) apiUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(5 * 1000);
            int resultCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream is = conn.getInputStream();
                String response = getStringFromInputStream(is);

                successCallback(url, response, resultCallback);
            } else {
                throw new NetworkErrorException("response status is " + resultCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failureCallback(url, e, resultCallback);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * get请求
     *
     * @param url
     * @param params
     * @param resultCallback
     */
    public static void get(String url, Map<String, String> params, ResultCallback resultCallback) {
        // Builds the query from params in the map's iteration order, encoding values as UTF-8 but
        // leaving keys as they are. For example, {a:"x y", b:"1"} gives "a=x+y&b=1". A null value
        // makes URLEncoder throw, and the request then fails through the catch.
        HttpURLConnection conn = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = params.keySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Puts "&" before every pair except the first.
                if (index > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));

                index++;
            }

            // "?" is always appended, so an empty map gives the URL followed by a bare "?".
            String urlAndParams = url + "?" + stringBuilder.toString();
            LogUtils.d("cps--请求参数--tag-->" + urlAndParams);
            Logger.d("request url: " + urlAndParams);
            URL apiUrl = new URL(urlAndParams);
            conn = (HttpURLConnection) apiUrl.openConnection();

            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(5 * 1000);

            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();

            int resultCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream is = conn.getInputStream();
                // streamToString returns null on a read error, so onResponse can receive null
                // here.
                String response = streamToString(is);
                // The tag passed to the callback is the base url without its query string.
                successCallback(url, response, resultCallback);
            } else {
                throw new NetworkErrorException("response status is " + resultCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failureCallback(url, e, resultCallback);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies the stream in 1 KB chunks and decodes it with the platform default charset.
     * IOException propagates to the caller's catch.
     */
    private static String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 将输入流转移到内存输出流中
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        is.close();

        // 将内存流转换为字符串
        String result = os.toString();
        os.close();
        return result;
    }


    /**
     * 将输入流转化为字符串
     *
     * @param is
     * @return
     */
    public static String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 将输入流转移到内存输出流中
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            // 将内存流转换为字符串
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 下载文件
     *
     * @param url
     * @param destination
     */
    public static void downloadFile(String url, String destination, ResultCallback resultCallback) {
        // A 200 response is streamed into destination, replacing any existing file. A missing
        // parent directory makes FileOutputStream throw, which is reported through
        // failureCallback.
        try {
            URL apiUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) apiUrl.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);

            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();

            // handle the response
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                File file = new File(destination);
                OutputStream os = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                InputStream is = conn.getInputStream();
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();
                // The success result is the destination path string, not the body.
                successCallback(url, destination, resultCallback);
            } else {
                Logger.e("download failure");
                failureCallback(url, new NetworkErrorException("response status is " + status), resultCallback);
            }

            conn.disconnect();
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
            failureCallback(url, e, resultCallback);
        }
    }


    /**
     * 上传文件
     *
     * @param url
     * @param sourceFile
     * @param params
     * @param resultCallback
     */
    public static void uploadFile(String url, String sourceFile, HashMap params, ResultCallback resultCallback) {
        String LINE_END = "\r\n";
        String TWO_HYPHENS = "--";
        String BOUNDARY = "*****";

        DataOutputStream dos = null;
        DataInputStream inStream = null;
        File sourceFiles = new File(sourceFile);

        try {
            URL apiUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) apiUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            String filename = sourceFiles.getName();
            dos = new DataOutputStream(conn.getOutputStream());
            // DataOutputStream.writeBytes keeps only the low 8 bits of each char, so header text,
            // including file names and param values, must be ASCII.
            dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);
            StringBuilder contentDescription = new StringBuilder();
            contentDescription.append("Content-Disposition: form-data; name=\"" + filename + "\"; filename=\"" + filename +
                    "\"; ");
            int count = params.size();
            Iterator iterator = params.keySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object key = iterator.next();
                contentDescription.append(String.format("%s=\"%s\"", key, params.get(key), "utf-8"));
                // Puts the separator after every pair except the last.
                if (index < count - 1) {
                    contentDescription.append("; ");
                }
                index++;
            }
            contentDescription.append(LINE_END);
            contentDescription.append("Content-Type: application/octet-stream" + LINE_END);
            // The empty line ends the part headers; the file bytes follow directly after it.
            contentDescription.append(LINE_END);
            dos.writeBytes(contentDescription.toString());
            FileInputStream fStream = new FileInputStream(sourceFiles);
            byte[] buffer = new byte[1024];
            int size;

            inStream = new DataInputStream(new FileInputStream(sourceFiles));
            while ((size = inStream.read(buffer)) != -1) {
                dos.write(buffer, 0, size);
            }
            // The CRLF ends the file data before the closing boundary "--*****--" is written.
            dos.writeBytes(LINE_END);

            dos.flush();

            // closing boundary
            dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END);

            dos.flush();
            fStream.close();

            // The request body is complete at this point, and getResponseCode waits for the
            // server's reply.
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                String responseData = streamToString(is);
                Logger.i("upload success, result: " + responseData);
                successCallback(url, responseData, resultCallback);
            } else {
                Logger.e("upload failure");
                failureCallback(url, new NetworkErrorException("response status is " + status), resultCallback);
            }
        } catch (IOException e) {
            Logger.e(e.getMessage(), e);
            failureCallback(url, e, resultCallback);
        }
    }

    /**
     * Posts onFailure to the main looper with the request URL as tag. A null callback throws
     * NullPointerException on the main thread when the runnable runs.
     */
    public static void failureCallback(final String tag, final Throwable t, final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(tag, t);
            }
        });
    }

    /**
     * result is the response String (possibly null) for requests and the destination path for
     * downloadFile.
     */
    public static void successCallback(final String tag, final Object result, final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(tag, result);
            }
        });
    }
}
