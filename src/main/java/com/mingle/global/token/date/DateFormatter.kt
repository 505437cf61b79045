package com.mingle.global.token.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers. Server times look like "2021-03-04T10:00:00+07:00"; a value the pattern does not
 * take as written is tried again with its offset in the "+0700" form. Durations are "mm:ss"
 * ("h:mm:ss" from an hour on).
 */
open class DateFormatter {
    companion object {

        @JvmStatic
        fun now(): Date = Date()

        @JvmStatic
        val currentDate: Date
            get() = Date()

        @JvmStatic
        val currentYear: Int
            get() = Calendar.getInstance().get(Calendar.YEAR)

        @JvmStatic
        fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

        @JvmStatic
        fun format(date: Date?, pattern: String): String =
            if (date == null) "" else SimpleDateFormat(pattern, Locale.US).format(date)

        @JvmStatic
        fun parse(value: String?, pattern: String): Date? {
            if (value.isNullOrEmpty()) return null
            val format = SimpleDateFormat(pattern, Locale.US)
            return try {
                format.parse(value)
            } catch (e: ParseException) {
                try {
                    format.parse(basicOffset(value))
                } catch (e2: ParseException) {
                    null
                }
            }
        }

        @JvmStatic
        fun parseDate(value: String?, pattern: String): Date? = parse(value, pattern)

        // milliseconds since the epoch, or 0 when the value cannot be read
        @JvmStatic
        fun parseToMillis(value: String?, pattern: String): Long = parse(value, pattern)?.time ?: 0L

        @JvmStatic
        fun toMillis(value: String?, pattern: String): Long = parseToMillis(value, pattern)

        @JvmStatic
        fun formatDuration(seconds: Long): String {
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
            else String.format(Locale.US, "%02d:%02d", m, s)
        }

        @JvmStatic
        fun formatDuration(duration: String?): String = formatDuration(parseDuration(duration) / 1000)

        // "mm:ss", "h:mm:ss" or plain seconds, in milliseconds; 0 when unreadable
        @JvmStatic
        fun parseDuration(duration: String?): Long {
            if (duration.isNullOrBlank()) return 0L
            return try {
                var seconds = 0.0
                for (part in duration.trim().split(":")) {
                    seconds = seconds * 60 + part.toDouble()
                }
                (seconds * 1000).toLong()
            } catch (e: NumberFormatException) {
                0L
            }
        }

        @JvmStatic
        fun formatMillisAsSeconds(millis: Long): String = String.format(Locale.US, "%.1f", millis / 1000.0)

        private fun basicOffset(value: String): String =
            if (value.endsWith("Z")) value.dropLast(1) + "+0000"
            else value.replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
    }
}
