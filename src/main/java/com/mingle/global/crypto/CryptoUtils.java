package com.mingle.global.crypto;

import android.util.Base64;

import com.mingle.global.token.ErrorLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Storage credentials: the secret arrives AES-encrypted (Base64 of a 16-byte IV followed by the
 * ciphertext) under a key given beside it; the uploader signs with "accessKeyId:secret".
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String decrypt(String encrypted, String key) {
        try {
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    public static String combineKeys(String accessKeyId, String secretKey) {
        return accessKeyId + ":" + secretKey;
    }
}
