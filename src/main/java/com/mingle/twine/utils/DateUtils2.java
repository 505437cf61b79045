/*
 * Date helpers that turn second counts into clock strings, parse and format UTC timestamps, count
 * whole days since a timestamp, and build a short relative "ago" label. Every method is static and
 * builds its own formatter per call, so no state is shared between calls. On a parse or format
 * failure, parseUtcDate and formatUtc return null and timeAgo returns an empty string.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.global.token.date.IsoDateParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 extends DateFormatter {
    // duration is in seconds
    public static String formatDuration(StringBuilder sb, long duration) {
        // Splits the seconds into hours, minutes and the rest. For example, 3725 gives h=1
        // (leaving 125), then m=2 (leaving 5), printed as 01:02:05. Hours are not capped at 24, so
        // 90000 prints as 25:00:00.
        long h = 0;
        long m = 0;

        if (duration >= 3600L) {
            h = duration / 3600L;
            duration -= 3600L * h;
        }
        if (duration >= 60L) {
            m = duration / 60L;
            duration -= 60L * m;
        }
        // A caller's builder is reused and emptied first. The Formatter appends into it, so after
        // the call that builder holds the same text that is returned.
        if (sb == null) {
            sb = new StringBuilder(8);
        } else {
            sb.setLength(0);
        }

        return new Formatter(sb, Locale.getDefault()).format("%02d:%02d:%02d", h, m, duration).toString();
    }

    public static Date parseUtcDate(String sUtcDate) {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Only the exact pattern with a literal Z suffix is accepted, read as UTC. Anything else
        // is logged and yields null, so callers must handle a null Date.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        inputFormat.setTimeZone(utc);
        Date groupDateTime = null;
        try {
            groupDateTime = inputFormat.parse(sUtcDate);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return groupDateTime;
    }

    public static int daysSince(String date) {
        long dateLong = DateFormatter.parseToMillis(date, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        long now = DateFormatter.getCurrentDate().getTime();
        // Integer division truncates, so 47 hours ago counts as 1 day. A timestamp in the future
        // gives zero or a negative count.
        return (int) ((now - dateLong) / DateUtils.DAY_IN_MILLIS);
    }

    public static String timeAgo(Context context, String event, String format) {
        Date eventDate;
        SimpleDateFormat myFormat;
        try {
            // Any string containing a Z is treated as ISO. Other strings are parsed with the
            // caller's pattern in the device's current time zone. A null event throws inside the
            // try and ends as an empty string.
            if (event.contains("Z")) {
                // from iso
                eventDate = new IsoDateParser().parse(event);
            } else {
                // from other date format
                myFormat = new SimpleDateFormat(format, Locale.getDefault());
                myFormat.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
                eventDate = myFormat.parse(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(eventDate);

        Calendar currentDate = Calendar.getInstance();
        Date currentDateNew = new Date();
        currentDateNew.setTime(currentDate.getTime().getTime());

        long diff = currentDateNew.getTime() - eventDate.getTime();
        // The difference is split into whole hours and leftover minutes. For example, 5,400,000 ms
        // gives hour=1 and min=30, shown as "1h 30m" followed by the ago string. An event in the
        // future gives hour 0 and a negative min, so it falls through to just now.
        long hour = (int) (diff / (1000 * 60 * 60));
        long min = (diff - 1000 * 60 * 60 * hour) / (1000 * 60);


        StringBuilder agoTime = new StringBuilder();
        // At one full day or more, an absolute date with time is shown instead of a relative
        // label.
        if (diff >= DateUtils.DAY_IN_MILLIS) {
            // show datetime
            return (String) DateFormat.format("MMM dd, hh:mm a", eventDate);
        } else if (hour > 0L) {
            agoTime.append(hour + "h " + min + "m " + context.getString(R.string.global_ago));
        } else {
            if (min > 0L) {
                agoTime.append(min + "m " + context.getString(R.string.global_ago));
            } else {
                agoTime.append(context.getString(R.string.global_just_now));
            }
        }
        return agoTime.toString();
    }

    /**
     * Uses the same UTC pattern that parseUtcDate reads, so its output can be parsed back. It
     * returns null if formatting throws.
     */
    public static String formatUtc(Date dt) {
        try {
            TimeZone utc = TimeZone.getTimeZone("UTC");

            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            dateFormatter.setTimeZone(utc);
            return dateFormatter.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
