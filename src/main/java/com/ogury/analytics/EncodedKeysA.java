package com.ogury.analytics;

public class EncodedKeysA {
    public static final String ENCODED_KEY_01 = AppUtils.decode("NzcwY2JjZjc=");

    public static final String ENCODED_KEY_02 = AppUtils.decode("MWE0MDQ2YWI=");

    public static final String ENCODED_KEY_03 = AppUtils.decode("YTE3YzlhYWE=");

    public static final String ENCODED_KEY_04 = AppUtils.decode("ZGVlYmM1ZmE=");

    public static final String ENCODED_KEY_05 = AppUtils.decode("MmZjN2YxNDU=");

    public static final String ENCODED_KEY_06 = AppUtils.decode("MTU4ZjM0MGU=");

    public static final String ENCODED_KEY_07 = AppUtils.decode("NjY1YjFlMzg=");

    public static final String ENCODED_KEY_08 = AppUtils.decode("ODcyMTE5NTg=");

    public static final String ENCODED_KEY_09 = AppUtils.decode("NjliNmI2Mzg=");

    public static final String ENCODED_KEY_10 = AppUtils.decode("MmUyZWQ0MGE=");

    public static final String ENCODED_KEY_11 = AppUtils.decode("MzZiZTBmZTc=");

    public static final String ENCODED_KEY_12 = AppUtils.decode("NmI3OTc2NGY=");

    public static void init() {
        // Ensure constants are loaded
    }
}
