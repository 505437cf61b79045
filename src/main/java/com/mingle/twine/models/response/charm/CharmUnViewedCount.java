/*
 * Holds the count of unviewed charms, read from an unviewed_count response field.
 */
package com.mingle.twine.models.response.charm;

public class CharmUnViewedCount {
    private int unviewed_count;

    public int getUnviewedCount() {
        return unviewed_count;
    }
}
