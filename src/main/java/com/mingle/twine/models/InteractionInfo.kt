/*
 * Serializable interaction flags: saidHi maps to the JSON key "charmed", and liked uses its own
 * name.
 */
package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InteractionInfo(@SerializedName("charmed")
                           var saidHi: Boolean = false,
                           var liked: Boolean = false) : Serializable
