/*
 * Holds one log report's metadata and JSON payload as it moves between the reporting code and the
 * local reports table. validate normalises the report before it is stored.
 */
package com.syteno.android.core.logging;

public class ReportItem {

    public static final int LOG_TYPE_NONE = 0;
    public static final int LOG_TYPE_INFO = 1;
    public static final int LOG_TYPE_WARNING = 2;
    public static final int LOG_TYPE_ERROR = 3;
    public static final int LOG_TYPE_FATAL = 4;

    //row id in the local reports database
    public int rowId = -1;

    public String appVersion;
    public String sdkVersion;
    public String secId;
    public String advertiserId;
    public String adUnitId;
    public String configVersion;
    public int publicationVersion;
    public int scriptsVersion;
    public String componentName;
    public long utc;
    public int osVersion;
    public String deviceModel;
    public String deviceManufacturer;
    public String screenSize;
    public String userAgent;

    /**
     * -1 marks an unset type: validate turns it into LOG_TYPE_NONE, and toStringLogType reports it
     * as NONE.
     */
    public int logType = -1;
    public String log;

    public ReportItem() {

    }

    /**
     * Any value outside 1 to 4, including 0 and -1, maps to NONE.
     */
    public String toStringLogType() {
        switch (logType) {
            case LOG_TYPE_INFO:
                return "INFO";
            case LOG_TYPE_WARNING:
                return "WARNING";
            case LOG_TYPE_ERROR:
                return "ERROR";
            case LOG_TYPE_FATAL:
                return "FATAL";

            default:
                return "NONE";
        }
    }

    /**
     * Replaces null text fields with empty strings and a null log with "{}", because the reports
     * table declares these columns not null and would reject the row otherwise.
     */
    public void validate() {
        if (appVersion == null) appVersion = "";
        if (sdkVersion == null) sdkVersion = "";
        if (secId == null) secId = "";
        if (advertiserId == null) advertiserId = "";
        if (adUnitId == null) adUnitId = "";
        if (configVersion == null) configVersion = "";
        if (componentName == null) componentName = "";
        if (deviceModel == null) deviceModel = "";
        if (deviceManufacturer == null) deviceManufacturer = "";
        if (screenSize == null) screenSize = "";
        if (userAgent == null) userAgent = "";
        if (logType == -1) logType = LOG_TYPE_NONE;
        if (log == null) log = "{}";
    }
}
