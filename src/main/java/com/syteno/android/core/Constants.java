/*
 * Shared constants: numeric ad position codes, component name strings, and server endpoints. Most
 * endpoints are built by appending an API path to one private base URL.
 */
package com.syteno.android.core;

public class Constants {
    public static final int AD_POSITION_UNKNOWN = 0;
    public static final int AD_POSITION_ABOVE_FOLD = 1;
    public static final int AD_POSITION_BELOW_FOLD = 3;
    public static final int AD_POSITION_FOOTER = 5;
    public static final int AD_POSITION_HEADER = 4;
    public static final int AD_POSITION_INTERSTITIAL = 7;
    public static final int AD_POSITION_SIDEBAR = 6;
    public static final String APPTV_ANALYTICS = "AppTvAnalytics";
    public static final String APPTV_GRAYLOG = "AppTvGraylog";
    public static final String APPTV_NETWORK = "AppTvNetwork";

    /**
     * Ends with a slash so the appended paths need no leading slash.
     */
    private static final String SERVER_URL = "https://server.example/";

    public static final String CONFIG_URL = SERVER_URL + "api/init";
    /**
     * Unlike the other endpoints, this is a bare relative path that does not include the base URL.
     */
    public static final String LOGS_AND_ERRORS_PATH = "api/logs/errors/native";
    public static final String PUBLICATIONS_URL = SERVER_URL + "api/publications";
    public static final String SCRIPTS_URL = SERVER_URL + "api/scripts";
}
