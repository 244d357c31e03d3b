/*
 * Turns a report endpoint's JSON reply into a code and a message.
 */
package com.lanrenia.sdk.analy.data.model;

import org.json.JSONObject;

/**
 * 上报接口的通用返回：{"code":200,"message":"..."}。无法解析的返回得到 code -1。
 */
public class EmptyInfo {
    private int code = -1;
    private String message = "";

    public static EmptyInfo parse(String json) {
        EmptyInfo info = new EmptyInfo();
        try {
            JSONObject object = new JSONObject(json);
            // A reply with no "code" key also yields -1, the same value that unparsable text
            // gives.
            info.code = object.optInt("code", -1);
            // Falls back to a "msg" key when "message" is absent, and to an empty string when both
            // are missing.
            info.message = object.optString("message", object.optString("msg", ""));
        } catch (Exception e) {
            // The code keeps its -1 default. The raw text is kept for logging; null input gives
            // "unparsable response: null".
            info.message = "unparsable response: " + json;
        }
        return info;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
