package com.lanrenia.welfaresdk.utils.base64;

import java.nio.charset.Charset;

/**
 * Standard base64, padded, on one line, as AesUtil's requests carry it.
 */
public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public byte[] decode(String value) {
        return android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
    }

    public String decodeToString(String value) {
        return new String(decode(value), UTF_8);
    }

    public String encodeToString(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public String encodeAsString(String value) {
        return encodeToString(value.getBytes(UTF_8));
    }
}
