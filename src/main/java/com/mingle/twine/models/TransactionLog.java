package com.mingle.twine.models;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Currency and countries of a tiered-price purchase, reported when the purchase could not be processed
 */
public class TransactionLog {
    private final String currency;
    private final String currencyCountryCode;
    private final String networkCountryCode;
    private final String actualCountryCode;

    public TransactionLog(String currency, String currencyCountryCode, String networkCountryCode, String actualCountryCode) {
        this.currency = currency;
        this.currencyCountryCode = currencyCountryCode;
        this.networkCountryCode = networkCountryCode;
        this.actualCountryCode = actualCountryCode;
    }

    public void reportTransactionError() {
        FirebaseCrashlytics.getInstance().recordException(new Exception("Transaction error: " + this));
    }

    @Override
    public String toString() {
        return "TransactionLog(currency=" + currency + ", currencyCountryCode=" + currencyCountryCode
                + ", networkCountryCode=" + networkCountryCode + ", actualCountryCode=" + actualCountryCode + ")";
    }
}
