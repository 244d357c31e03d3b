/*
 * Encrypts strings with AES-CBC, tags them with HMAC-SHA256, and packs everything into a
 * Base64-encoded JSON envelope; decrypt reverses this. encrypt draws a random IV, encrypts, stores
 * the Base64 IV and ciphertext as "iv" and "value", adds a lowercase hex HMAC over their
 * concatenated text as "mac", then Base64-encodes the whole JSON. decrypt decodes the envelope and
 * recomputes the tag before decrypting. Both use the same decoded password bytes as AES and HMAC
 * key, and both return an empty string after logging any failure.
 */
package com.lanrenia.welfaresdk.utils;

import com.lanrenia.welfaresdk.utils.base64.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AesUtil {

    public static final String AES = "AES";
    public static final String AES_CBC_PKCS_5_PADDING = "AES/CBC/PKCS5Padding";
    public static final String HMAC_SHA_256 = "HmacSHA256";
    /**
     * Base64 key text used by the one-argument encrypt and decrypt overloads.
     */
    public static final String PASSWORD = "UGQrgmb/Hhq1CemDirrv4BPCfu0tB/bu/TFbR4Z224j=";

    /**
     * Writes two lowercase hex digits per byte, and a null array gives an empty string; for
     * example byte 0x0A masks to 10, toHexString gives "a", and padding makes it "0a".
     */
    private static String byteArrayToHexString(byte[] pHash) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; pHash != null && i < pHash.length; i++) {
            int v = pHash[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                sb.append('0');
            }
            sb.append(hv);
        }
        return sb.toString().toLowerCase();
    }

    public static String decrypt(String key) {
        return decrypt(key, PASSWORD);
    }

    public static String decrypt(String key, String password) {
        // Null, empty or whitespace-only input returns an empty string without decoding anything.
        if (key == null || key.trim().length() == 0) {
            return "";
        }
        String result = "";

        Base64 base = new Base64();

        try {
            // The input must be Base64 of a JSON object, and any missing field becomes an empty
            // string through optString.
            JSONObject decryptJO = new JSONObject(base.decodeToString(key));

            String decryptIv = decryptJO.optString("iv");
            byte[] iv = base.decode(decryptIv);
            byte[] pass = base.decode(password);
            String value = decryptJO.optString("value");
            byte[] dataValue = base.decode(value);
            // 校验mac，被改过的iv或value不解密
            Mac mac = Mac.getInstance(HMAC_SHA_256);
            mac.init(new SecretKeySpec(pass, HMAC_SHA_256));
            // The tag is recomputed over the received Base64 text of iv and value, not the decoded
            // bytes, so it must match what encrypt signed; on a mismatch nothing is decrypted and
            // the empty result is returned.
            if (!MessageDigest.isEqual(byteArrayToHexString(mac.doFinal((decryptIv + value).getBytes())).getBytes(), decryptJO.optString("mac").getBytes())) {
                return result;
            }

            Cipher decrypt = Cipher.getInstance(AES_CBC_PKCS_5_PADDING);
            IvParameterSpec iparam = new IvParameterSpec(iv);
            // 根据password生成解密用的key
            SecretKeySpec secKey = new SecretKeySpec(pass, AES);

            // The IV must equal the AES block size of 16 bytes and the key must be 16, 24 or 32
            // bytes, otherwise init throws and the catch leaves the result empty.
            decrypt.init(Cipher.DECRYPT_MODE, secKey, iparam);
            // 解密
            byte[] realResult = decrypt.doFinal(dataValue);
            // Converts bytes to text in the platform default charset, the same charset encrypt
            // uses with getBytes.
            result = new String(realResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("decrypt() Exception  = [" + e.getMessage() + "]");
        }

        return result;
    }

    public static String encrypt(String value) {
        return encrypt(value, PASSWORD);
    }

    public static String encrypt(String value, String password) {
        String encryptedStr = "";

        Base64 base = new Base64();

        try {
            // 加密
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS_5_PADDING);
            // iv偏移量（随机）
            byte[] iv = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(iv);
            byte[] pass = base.decode(password);
            // 根据pass生成用于加密的key
            SecretKeySpec secretKeySpec = new SecretKeySpec(pass, AES);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec,
                    new IvParameterSpec(iv));
            // 加密后的数据
            byte[] encryp = cipher.doFinal(value.getBytes());
            String absIv = base.encodeToString(iv);
            String absEncryp = base.encodeToString(encryp);
            //组合json
            JSONObject encryptJO = new JSONObject();
            encryptJO.put("value", absEncryp);
            encryptJO.put("iv", absIv);

            //再拼接
            String theMac = absIv + absEncryp;
            Mac mac = Mac.getInstance(HMAC_SHA_256);
            SecretKeySpec macKS = new SecretKeySpec(pass, HMAC_SHA_256);
            mac.init(macKS);
            byte[] hmacBytes = mac.doFinal(theMac.getBytes());//计算HMAC值
            String macStr = byteArrayToHexString(hmacBytes);//计算签名值

            //在json字段中添加“mac”字段
            encryptJO.put("mac", macStr);
            // Base64-encodes the JSON text so the result is one opaque string that decrypt
            // accepts.
            encryptedStr = base.encodeAsString(encryptJO.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("encrypt() Exception  = [" + e.getMessage() + "]");
        }
        // Empty if any step failed.
        return encryptedStr;
    }


}
