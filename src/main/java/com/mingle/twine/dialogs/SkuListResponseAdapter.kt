package com.mingle.twine.dialogs

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import k.d.a0

internal class SkuListResponseAdapter(
        private val emitter: a0<List<SkuDetails>>)
    : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(result: BillingResult?, skuDetailsList: List<SkuDetails>?) {
        emitter.onNext(skuDetailsList ?: emptyList())
        emitter.onComplete()
    }
}
