/*
 * Stores a Notification.NotificationInfo in Room as JSON and, on read, picks the subclass to build
 * from the JSON "type" field. Writing uses Gson on the object's runtime class, so subclass fields
 * land in the JSON; reading parses the text once into a tree, checks "type", then has Gson bind
 * the full string to the chosen class.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mingle.twine.models.Notification

class NotificationInfoConverter {

    companion object {
        @TypeConverter
        @JvmStatic
        fun toNotificationInfoString(info: Notification.NotificationInfo?): String? {
            return if (info != null) {
                val gson = Gson()
                gson.toJson(info)
            } else {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromNotificationInfoString(infoString: String?): Notification.NotificationInfo? {
            return if (infoString != null) {
                val element = JsonParser.parseString(infoString)
                // A missing "type" key gives null here; asJsonObject throws if the stored JSON is
                // not an object.
                val type = element.asJsonObject.get("type")?.asString
                if (type != null) {
                    // For example {"type":"hi"} yields a HiInfo, while any unlisted type falls
                    // back to the base NotificationInfo.
                    when (type) {
                        "matched" -> Gson().fromJson(infoString, Notification.MatchedInfo::class.java)
                        "hi" -> Gson().fromJson(infoString, Notification.HiInfo::class.java)
                        "who_liked_me" -> Gson().fromJson(infoString, Notification.WhoLikedMeInfo::class.java)
                        "who_viewed_me" -> Gson().fromJson(infoString, Notification.WhoViewedMeInfo::class.java)
                        "inbox_message_created" -> Gson().fromJson(infoString, Notification.ReceivedMessageInfo::class.java)
                        else -> Gson().fromJson(infoString, Notification.NotificationInfo::class.java)
                    }
                } else {
                    Gson().fromJson(infoString, Notification.NotificationInfo::class.java)
                }
            } else {
                null
            }
        }
    }
}
