package com.lanrenia.minigame.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Util {

    /**
     * Signs the entries present at the call: "k1=v1&k2=v2" in key order, the key appended, then
     * MD5 as 32 lower-case hex digits. A null value counts as "".
     */
    public static String getSign(Map<String, ?> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in String order and throws NullPointerException on a null key.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        // The key follows with no separator, e.g. {b=2, a=1} and key "k" sign "a=1&b=2k".
        sb.append(key == null ? "" : key);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // %032x keeps the leading zeros that BigInteger drops, so a digest starting 0x0a still
            // gives 32 digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
