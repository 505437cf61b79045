/*
 * Describes one country by alpha code, name and numeric code, plus a UI selection flag. Equality
 * and hashing use only countryCode, so name, numeric code and selection never affect set
 * membership or list lookups.
 */
package com.mingle.twine.models;

import java.io.Serializable;
import java.util.Objects;

public class Country implements Serializable {
    private String countryCode;
    private String countryName;
    private String numericCode;
    /**
     * This is mutable selection state that is excluded from equals and hashCode, so toggling it
     * keeps the object findable in hashed collections.
     */
    private boolean isSelected;

    public Country() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getNumericCode() {
        return numericCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is compared, so an instance of a subclass never equals a plain Country.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Country that = (Country) o;
        // countryCode on this object must be non-null because it is dereferenced, while a null
        // code on the other object just yields false.
        return countryCode.equals(that.countryCode);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null countryCode, so hashing works even before the code is set.
        return Objects.hash(countryCode);
    }

    public void setCountryName(final String countryName) {
        this.countryName = countryName;
    }

    public void setNumericCode(final String numericCode) {
        this.numericCode = numericCode;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }
}
