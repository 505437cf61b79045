/*
 * Adapts a billing SkuDetails query callback to an RxJava Observer. Each response emits one list,
 * empty when the library passes null, then completes. The BillingResult is not read.
 */
package com.mingle.twine.dialogs

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import io.reactivex.Observer

internal class SkuListResponseAdapter(
        private val emitter: Observer<in List<SkuDetails>>)
    : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?) {
        emitter.onNext(skuDetailsList ?: emptyList())
        emitter.onComplete()
    }
}
