package com.ogury.analytics;

public class EncodedLabels {
    public static final String ENCODED_LABEL_1 = AppUtils.decrypt("WcQCJNgYMpS=",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static final String ENCODED_LABEL_2 = AppUtils.decrypt("Xd0ANy==",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static final String ENCODED_LABEL_3 = AppUtils.decrypt("VdMJOcuPMyu=",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static final String ENCODED_LABEL_4 = AppUtils.decrypt("VdkDNXgOIoRP",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static final String ENCODED_LABEL_5 = AppUtils.decrypt("S1yJOcuPMyu=",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static final String ENCODED_LABEL_6 = AppUtils.decrypt("S1uYJcWVNJk=",
            new EncodedString("bHpoa3NuOmdocWhtZi1yY2pAbmZ0cXguYm4/cnRhaWRicz1WZCUyMHZ6bXMlMjB4bnQh", "MTg="));

    public static void init() {
        // Ensure constants are loaded
    }
}
