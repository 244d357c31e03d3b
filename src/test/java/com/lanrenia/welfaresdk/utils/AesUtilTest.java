package com.lanrenia.welfaresdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        assertFalse(sealed.contains(params));
        assertEquals(params, AesUtil.decrypt(sealed));
    }
}
