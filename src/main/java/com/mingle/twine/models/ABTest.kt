/*
 * Experiment flags filled from JSON by Gson under the serialized keys; the setters stay private.
 */
package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ABTest : Serializable {
    @SerializedName("pollfish_offerwall")
    var pollfishOfferwall: Boolean = false
        private set

    @SerializedName("appTV_interstitial")
    var isAppTvInterstitial: Boolean = false
        private set
}
