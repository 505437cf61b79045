package com.ogury.analytics;

public class EncodedHeaders {
    public static final String ENCODED_HEADER_1 = AppUtils.decode("YzI5MDAyYTI=");

    public static final String ENCODED_HEADER_2 = AppUtils.decode("Y2Y0OWNlMjY=");

    public static void init() {
        // Ensure constants are loaded
    }
}
