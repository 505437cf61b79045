package com.ogury.analytics;

public class EncodedMessages {
    public static final String ENCODED_TEXT_1 = AppUtils.decrypt("ANkDJ1QEIc9eIMTI",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static final String ENCODED_TEXT_2 = AppUtils.decrypt("S0INP1gTNpRtN14sUWNRPIpTNI5LIpSZIS8ILNEwPS==",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {
        // Ensure constants are loaded
    }
}
