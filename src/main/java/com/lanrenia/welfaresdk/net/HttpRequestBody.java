package com.lanrenia.welfaresdk.net;

import java.util.HashMap;

/**
 * Builds the api_params map of a request.
 */
public class HttpRequestBody {

    private final HashMap<String, Object> params = new HashMap<>();

    public HttpRequestBody put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HashMap<String, Object> build() {
        // Returns the live map, not a copy, so later put calls change a map that was already
        // built.
        return params;
    }
}
