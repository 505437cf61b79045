/*
 * Builds the Gson returned from createGson: camelCase field names map to
 * lower_case_with_underscores keys, Date values go through Gson's DateTypeAdapter, and
 * ChannelSettings is left out when serializing.
 */
package com.mingle.twine.net

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import com.mingle.twine.models.ChannelSettings
import java.util.Date

class GsonHelper : RetrofitHelper() {

    override fun createGson(): Gson {
        val gsonBuilder = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .addSerializationExclusionStrategy(ChannelSettingsExclusionStrategy())
                .registerTypeAdapter(Date::class.java, DateTypeAdapter())

        return gsonBuilder.create()
    }

    class ChannelSettingsExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return clazz == ChannelSettings::class.java
        }

        override fun shouldSkipField(attributes: FieldAttributes?): Boolean {
            // Also drops fields declared on ChannelSettings, such as inherited ones when a
            // subclass extends it.
            return attributes != null && attributes.declaringClass != null && attributes.declaringClass == ChannelSettings::class.java
        }

    }
}
