package com.syteno.android.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAndTimeUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * @return the current time, formatted for the SDK's reports
     */
    public static String getTimeFormat() {
        return getTimeFormat(System.currentTimeMillis());
    }

    /**
     * @param time milliseconds since the epoch
     * @return the time, formatted for the SDK's reports
     */
    public static String getTimeFormat(long time) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date(time));
    }
}
