/*
 * An immutable purchase record holding product, quantity, price, currency, transaction and extra
 * params, with value equality.
 */
package com.mingle.twine.models

class FlurryLogPurchase(private val productName: String?, private val productId: String?, private val quantity: Int, private val price: Double, private val currencyCode: String?, private val transactionId: String?, private val params: Map<String, String>?) {
    fun getProductName() = productName

    fun getProductId() = productId

    fun getQuantity() = quantity

    fun getTransactionId() = transactionId

    fun getPrice() = price

    fun getCurrencyCode() = currencyCode

    fun getParams() = params


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlurryLogPurchase) return false

        if (productName != other.productName) return false
        if (productId != other.productId) return false
        if (quantity != other.quantity) return false
        // compareTo counts NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // price.hashCode, which is based on the value's bits.
        if (price.compareTo(other.price) != 0) return false
        if (currencyCode != other.currencyCode) return false
        if (transactionId != other.transactionId) return false
        // The maps are compared by their entries.
        if (params != other.params) return false

        return true
    }

    /**
     * Uses the same seven fields as equals, each folded in with the multiplier 31, with null
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = productName?.hashCode() ?: 0
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + quantity
        result = 31 * result + price.hashCode()
        result = 31 * result + (currencyCode?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FlurryLogPurchase(productName=$productName, productId=$productId, quantity=$quantity, price=$price, currencyCode=$currencyCode, transactionId=$transactionId, params=$params)"
    }
}
