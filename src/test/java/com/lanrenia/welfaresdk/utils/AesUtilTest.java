/*
 * Checks AesUtil's sealing from outside, by encrypting, decrypting and changing the sealed form by
 * hand. A seal is Base64 text that decodes to a JSON object with an iv field.
 */
package com.lanrenia.welfaresdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.lanrenia.welfaresdk.utils.base64.Base64;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void decryptGivesBackWhatEncryptSealed() {
        String params = "{\"api_params\":{\"username\":\"玩家+1\"},\"client_env\":{\"ts\":\"1\"}}";
        String sealed = AesUtil.encrypt(params);
        assertFalse(sealed.isEmpty());
        // The plain text must not appear anywhere inside the sealed text.
        assertFalse(sealed.contains(params));
        assertEquals(params, AesUtil.decrypt(sealed));
    }

    @Test
    public void sealingTheSameValueTwiceGivesDifferentSeals() {
        // Two seals of the same text differ, so the iv is not fixed.
        assertNotEquals(AesUtil.encrypt("{\"username\":\"a\"}"), AesUtil.encrypt("{\"username\":\"a\"}"));
    }

    @Test
    public void aSealWhoseIvWasAlteredIsNotOpened() throws Exception {
        Base64 base = new Base64();
        JSONObject sealed = new JSONObject(base.decodeToString(AesUtil.encrypt("{\"api_params\":{\"money\":\"1\"}}")));
        byte[] iv = base.decode(sealed.getString("iv"));
        // Flipping a single bit of the iv is enough to make decrypt give back an empty string
        // instead of a changed plain text.
        iv[0] ^= 1;
        sealed.put("iv", base.encodeToString(iv));
        assertEquals("", AesUtil.decrypt(base.encodeAsString(sealed.toString())));
    }
}
