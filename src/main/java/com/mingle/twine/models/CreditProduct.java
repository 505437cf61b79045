/*
 * Describes one purchasable coin package: coin amount, duration, price text, store product ids,
 * label, colour, validity dates, tier id and bonus. Gson fills it from JSON keys given by the
 * annotations or by the snake_case field names. Only the label can be changed afterwards, through
 * setLabel.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditProduct implements Serializable {

    private int coin;
    private int duration;
    private String label;
    @SerializedName("bg_color")
    private String bgColor;
    /**
     * This is filled from original_product_id and is exposed as getOriginProductId.
     */
    @SerializedName("original_product_id")
    private String originProductId;
    private String price;
    /**
     * With no annotation, the field name itself is the JSON key product_id.
     */
    private String product_id;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("start_date")
    private String startDate;
    /**
     * This is 0 when the key is absent, which isTieredPricing treats as not tiered.
     */
    @SerializedName("tiered_pricing_id")
    private int tierPricingId;
    @SerializedName("one_time_bonus")
    private int oneTimeBonus;
    private boolean is_user_discount_package;
    private boolean visible;

    public CreditProduct() {
    }

    public int getCoin() {
        return coin;
    }

    public int getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public String getOriginProductId() {
        return originProductId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return product_id;
    }

    public boolean isUserDiscountPackage() {
        return is_user_discount_package;
    }

    /**
     * Any nonzero tier id counts as tiered, so 3 and -1 both return true and only 0 returns false.
     */
    public boolean isTieredPricing() {
        return tierPricingId != 0;
    }

    /**
     * This is the only setter, and it lets callers replace the server-supplied label text.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isVisible() {
        return visible;
    }
}
