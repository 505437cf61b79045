/*
 * Keeps a process-wide, in-memory list of event names with their FlurryEvent parameters. Events
 * enter through logEvent or logger.log; the floating dialog reads them with buildRecentSummary and
 * empties them with clear.
 */
package com.mingle.twine.fragments.dialog.tracking

import com.mingle.twine.models.FlurryEvent

object TrackingLog {
    @JvmField
    val logger = TrackingLogger()
    /**
     * Lives on the object, so every TrackingLogger shares it.
     */
    private val events: ArrayList<TrackingData> = arrayListOf()

    class TrackingLogger() {

        fun clear() = events.clear()

        fun log(eventName: String, event: FlurryEvent?) {
            events.add(TrackingData(eventName = eventName, properties = event))
        }

        // Newest first, at most the last 10 events.
        fun buildRecentSummary(): String = buildString {
            // With 3 events, i = 0, 1, 2 reads indices 2, 1, 0, then breaks at i = 3.
            for (i in 0 until 10) {
                if (i >= events.size) break
                val e = events[events.size - i - 1]
                append("Event : ${e.eventName}")
                append("\nParams :\n")
                // A null properties value appends the text "null".
                append(e.properties?.toDisplayString())
                append("\n")
            }
        }
    }

    data class TrackingData(
        val eventName: String,
        val properties: FlurryEvent?
    )

    /**
     * JvmStatic lets Java call TrackingLog.logEvent directly.
     */
    @JvmStatic
    fun logEvent(eventName: String, event: FlurryEvent?) {
        logger.log(eventName, event)
    }
}
