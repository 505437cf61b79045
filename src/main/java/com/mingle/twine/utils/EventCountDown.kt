/*
 * Counts down to an end time given as a UTC date string and writes the remaining days, hours,
 * minutes and seconds into an optional TextView once a second. start() parses the date and either
 * launches the inner CountDownTimer or finishes at once when the date is unparsable or already
 * past. The inner timer reads timeFormat and textView from the outer object and calls back into it
 * to build text and to report the end. The context is held weakly, and the finish callback only
 * runs while it is still reachable.
 */
package com.mingle.twine.utils

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.mingle.UKCupid.R
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

class EventCountDown(private val wrContext: WeakReference<Context>, private val endDate: String,
                     private val callBack: FinishCallback, private val textView: TextView?,
                     private val timeFormat: String?) {



    /**
     * Null until startTimer runs with a live context; kept so a restart or cancelTimer can stop
     * it.
     */
    private var timer: CountDownTimer? = null

    fun interface FinishCallback {
        fun onFinished()
    }

    // Writes the remaining time into the text view on every tick, wrapped in timeFormat when one is set
    private class TickCountDownTimer(private val context: Context, millisInFuture: Long, countDownInterval: Long,
                                     private val eventCountDown: EventCountDown, startMillis: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Any failure while formatting or setting text cancels the timer, which also
            // suppresses onFinish.
            try {
                val format: String? = eventCountDown.timeFormat

                // An empty format counts as no format, so the raw remaining text is shown.
                if (format != null && format.isNotEmpty()) {
                    eventCountDown.textView?.text = String.format(format, eventCountDown.buildRemainingText(context, millisUntilFinished))
                } else {
                    eventCountDown.textView?.text = eventCountDown.buildRemainingText(context, millisUntilFinished)
                }
            } catch (e: Exception) {
                this.cancel()
            }
        }

        override fun onFinish() {
            // Exceptions thrown by the finish callback are swallowed here.
            try {
                eventCountDown.notifyFinished()
            } catch (e: Exception) {
                this.cancel()
            }

        }
    }

    /**
     * Example: 90061000 ms gives 1 day, 25 % 24 = 1 hour, 1 minute and 1 second; a negative value
     * yields zero for every field.
     */
    private fun buildRemainingText(context: Context, millis: Long): String {
        val days = if (millis < 0) 0 else TimeUnit.MILLISECONDS.toDays(millis)
        val hours = if (millis < 0) 0 else TimeUnit.MILLISECONDS.toHours(millis) % 24
        val minutes = if (millis < 0) 0 else TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = if (millis < 0) 0 else TimeUnit.MILLISECONDS.toSeconds(millis) % 60

        val strDays = days.toString()
        // Only hours, minutes and seconds below 10 go through the holder pattern; days are always
        // printed plainly.
        val strHours = if (hours < 10) String.format(context.getString(R.string.tw_sale_event_time_holder), hours) else hours.toString()
        val minutesString = if (minutes < 10) String.format(context.getString(R.string.tw_sale_event_time_holder), minutes) else minutes.toString()
        val secondsString = if (seconds < 10) String.format(context.getString(R.string.tw_sale_event_time_holder), seconds) else seconds.toString()

        return context.getString(R.string.tw_sale_event_time_count_down,
                strDays, strHours, minutesString, secondsString)
    }

    /**
     * Skips the callback when the context has been collected.
     */
    private fun notifyFinished() {
        if (wrContext.get() != null) {
            callBack.onFinished()
        }
    }

    private fun startTimer(millis: Long) {
        val context: Context? = wrContext.get()
        if (context != null) {
            // Cancels any earlier timer so two timers never tick into the same view; ticks come
            // every 1000 ms.
            timer?.cancel()

            val timer = TickCountDownTimer(context, millis, 1000, this, millis)
            timer.start()
            this.timer = timer
        }
    }

    /**
     * Does nothing if no timer was started; after cancelling, onFinish is not delivered.
     */
    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Example: an end date one hour ahead gives 3600000 ms and starts the timer, while a past or
     * unparsable date calls notifyFinished synchronously.
     */
    fun start() {
        val today: Date = Date()
        val endDate: Date? = DateUtils2.parseUtcDate(this.endDate)

        if (endDate != null) {
            val millis = endDate.time - today.time
            if (millis > 0) {
                startTimer(millis)
            } else {
                notifyFinished()
            }
        } else {
            notifyFinished()
        }
    }
}
