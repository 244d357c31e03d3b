package com.lanrenia.minigame.net;

/**
 * The one setting that points the app at another server, such as the stand-in in stubs/: when the
 * system property "lanrenia.server" holds a base like "http://127.0.0.1:8080", every http(s) request
 * goes to that base instead, its path and query kept. Unset, every url is left as it is.
 */
public final class ServerSetting {
    public static final String PROPERTY = "lanrenia.server";

    private ServerSetting() {
    }

    public static String url(String url) {
        // Read on each call, so setting or clearing the property takes effect on the next request.
        String base = System.getProperty(PROPERTY);
        if (base == null || base.trim().isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        // Only urls whose scheme starts with "http", in any case, are redirected.
        if (scheme < 0 || !url.regionMatches(true, 0, "http", 0, 4)) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        // end is the first '/' or '?' after the host, or -1 when the url has neither.
        int end = path < 0 ? query : (query < 0 ? path : Math.min(path, query));
        String rest = end < 0 ? "/" : url.substring(end);
        base = base.trim();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return rest.startsWith("?") ? base + "/" + rest : base + rest;
    }
}
