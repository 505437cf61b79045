package com.ogury.analytics;

public class EncodedConstantsB {
    public static final String ENCODED_MESSAGE = AppUtils.decrypt("WMSWJ1Q=",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {
        // Ensure constants are loaded
    }
}
