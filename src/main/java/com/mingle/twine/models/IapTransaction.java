/*
 * Records one in-app purchase: product, package, purchase token, transaction id, country code,
 * type and a sent flag.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class IapTransaction implements Serializable {
    /**
     * These are the values meant for type; setType does not check them, so any string is stored.
     */
    public static final String TYPE_ONE_TIME ="one_time";
    public static final String TYPE_RECURRING ="recurring";
    public static final String TYPE_CONSUMABLE ="consumable";

    private String countryCode;
    private String productId;
    private String packageName;
    private String productToken;
    /**
     * Starts as "" rather than null, so getTransactionId returns an empty string until it is set.
     */
    private String transactionId = "";
    private String type;
    /**
     * Only read here, through isSent; it defaults to false.
     */
    private boolean isSent;

    public String getProductId() {
        return productId;
    }

    public String getProductToken() {
        return productToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isSent() {
        return isSent;
    }

    public String getType() {
        return type;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductToken(String productToken) {
        this.productToken = productToken;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
