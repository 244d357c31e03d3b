/*
 * Checks that Util.getSign returns 32 lowercase hex characters that do not depend on insertion
 * order and that match the analytics module's Util.getSign for equal entries. It also checks that
 * the sign changes with the key, with a changed value, or with an extra entry.
 */
package com.lanrenia.minigame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilTest {

    @Test
    public void signCoversEveryEntryAndTheKeyWhateverTheOrder() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("gid", "12");
        map.put("ts", "1700000000");
        Map<String, String> reversed = new LinkedHashMap<>();
        reversed.put("ts", "1700000000");
        reversed.put("gid", "12");
        String sign = Util.getSign(map, "key");
        assertTrue(sign.matches("[0-9a-f]{32}"));
        // The reversed map has the same entries in the opposite order, is typed Map<String,
        // String>, and is signed by the other package's Util.
        assertEquals(sign, com.lanrenia.sdk.analy.util.Util.getSign(reversed, "key"));
        assertNotEquals(sign, Util.getSign(map, "other"));
        Map<String, Object> changed = new HashMap<>(map);
        changed.put("gid", "13");
        assertNotEquals(sign, Util.getSign(changed, "key"));
        changed.put("gid", "12");
        changed.put("os", "android");
        // Restoring gid and adding os still changes the sign, so every entry counts and not only
        // gid and ts.
        assertNotEquals(sign, Util.getSign(changed, "key"));
    }
}
