/*
 * Pairs a stored value with its display text for one selectable option; Gson fills the fields from
 * the display_value and value keys.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableItem implements Serializable {
    @SerializedName("display_value") private String displayValue;
    @SerializedName("value") private String value;

    public AvailableItem() {}

    public String getDisplayValue() {
        return displayValue;
    }

    public String getValue() {
        return value;
    }
}
