package com.mingle.global.token.date;

import java.text.ParseException;
import java.util.Date;

/**
 * Reads ISO 8601 times as the servers send them: "2021-03-04T10:00:00Z", with optional
 * milliseconds and a "Z", "+07:00" or "+0700" offset.
 */
public class IsoDateParser {

    public Date parse(String value) throws ParseException {
        String pattern = value.indexOf('.') > 0 ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ssZ";
        Date date = DateFormatter.parse(value, pattern);
        if (date == null) {
            throw new ParseException("Unparseable date: \"" + value + "\"", 0);
        }
        return date;
    }
}
