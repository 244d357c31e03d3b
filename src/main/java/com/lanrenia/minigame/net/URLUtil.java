package com.lanrenia.minigame.net;

import java.net.URLEncoder;
import java.util.Map;

public class URLUtil {

    /** "?k1=v1&k2=v2" with the values URL-encoded (null as ""), or "" for an empty map. */
    public static String map2get(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        // A null map also gives "".
        if (map == null) return "";
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            try {
                // Form encoding: a space becomes "+". Keys are appended without encoding.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ignored) {
                // UTF-8 is always there
            }
            // The builder is still empty only before the first pair, which therefore gets '?'.
            sb.append(sb.length() == 0 ? '?' : '&').append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }
}
