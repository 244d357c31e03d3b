/*
 * String helpers for URLs: taking the last path segment without its query, building query strings
 * from a map or from alternating arguments, parsing a query into a map, and UTF-8 encoding and
 * decoding. The builders and url2Map do not percent-encode or decode, so values should go through
 * encode first.
 */
package com.lanrenia.sdk.analy.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class URLUtil {


    /**
     * 解析path
     *
     * @param path
     * @return
     */
    public static String urlPathParse(String path) {
        String[] parse = path.split("/");
        String end = parse[parse.length - 1];
        String[] host = end.split("\\?");
        String hostEnd = host[0];
        return hostEnd;
    }

    /**
     * map2get
     *
     * @param map
     * @return
     */
    public static String map2get(Map<String, String> map) {
        // {a:"1", b:"2"} gives "?a=1&b=2" in map iteration order. A null or empty map returns
        // null.
        StringBuffer sb = new StringBuffer();
        if (null != map && map.size() > 0) {
            int num = 0;
            for (String key : map.keySet()) {
                if (num == 0) {
                    sb.append("?" + key);
                    sb.append("=" + map.get(key));
                } else {
                    sb.append("&" + key);
                    sb.append("=" + map.get(key));
                }

                num++;
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * string2get
     *
     * @param strs
     * @return
     */
    public static String string2get(String... strs) {
        // Arguments alternate between key and value, so an odd or zero count throws. The result
        // has no leading "?".
        if (null == strs || strs.length <= 0 || strs.length % 2 != 0) {
            throw new ClassCastException("strs not complete");
        }
        StringBuffer sb = new StringBuffer();
        sb.append(strs[0]);
        // Trace for ("a","1","b","2"): i=1 appends "=1&", i=2 appends "b", i=3 (the last) appends
        // "=2", giving "a=1&b=2".
        for (int i = 1; i < strs.length; i++) {
            if ((i + 1) % 2 == 0 && i != strs.length - 1) {
                sb.append("=" + strs[i] + "&");
            } else if (i == strs.length - 1) {
                sb.append("=" + strs[i]);
            } else {
                sb.append(strs[i]);
            }
        }
        return sb.toString();
    }


    /**
     * url2Map
     *
     * @param url
     * @return
     */
    public static Map<String, String> url2Map(String url) {
        // Null or empty input throws, and a URL without "?" gives an empty map.
        if (null == url || url.length() <= 0) {
            throw new ClassCastException("url not complete");
        }
        Map<String, String> map = new HashMap<String, String>();
        if (url.indexOf("?") < 0) {
            return map;
        }
        String newUrl = url.substring(url.indexOf("?") + 1, url.length());
        String[] parse = newUrl.split("&");

        for (int i = 0; i < parse.length; i++) {
            // A limit of 2 keeps later "=" in the value, so "b=c=d" maps b to "c=d". A pair with
            // no "=" has no p[1] and throws ArrayIndexOutOfBoundsException. For a duplicate key,
            // the later pair wins.
            String[] p = parse[i].split("=", 2);

            map.put(p[0], p[1]);
        }
        return map;
    }


    /**
     * utf8 encode
     *
     * @param str
     * @returns
     */
    public static String encode(String str) {
        // Spaces become "+". The empty string is returned only when UTF-8 is reported as
        // unsupported.
        String rec = "";
        try {
            rec = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rec;
    }


    /**
     * utf8 decode
     *
     * @param str
     * @returns
     */
    public static String decode(String str) {
        // "+" becomes a space. A malformed "%" sequence throws IllegalArgumentException, which
        // this catch does not handle.
        String rec = "";
        try {
            rec = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rec;
    }
}
