/*
 * Turns Base64 text into a plain string by decoding the bytes as UTF-8 and XOR-ing each char with
 * a repeating key taken from Native.
 */
package com.mingle.ndk;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class StringDecryptor {

    public static String decode(String input) {
        byte[] bytes = Base64.decode(input, Base64.DEFAULT);
        try {
            String encoded = new String(bytes, "UTF-8");
            char[] key = Native.getInstance().getHashKey().toCharArray();
            return xorDecode(encoded, key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is unsupported; the caller then gets an empty string instead of
        // an exception.
        return "";
    }

    private static String xorDecode(String encoded, char[] key) {
        // Null or empty input is returned unchanged, which also avoids the modulo over the key.
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        StringBuilder builder = new StringBuilder();
        // The key repeats: with a key of length 4, char 5 is XOR-ed with key[1].
        for (int i = 0; i < encoded.length(); ++i) {
            builder.append((char) (encoded.charAt(i) ^ key[i % key.length]));
        }
        return builder.toString();
    }
}
