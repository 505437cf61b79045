/*
 * Paging information from a response: page size, a starting-after value kept as a string, and a
 * total page count. The int fields read 0 when absent.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("page_size")
    private int pageSize;

    @SerializedName("starting_after")
    private String startingAfter;

    @SerializedName("total_pages")
    private int totalPages;

    public int getPageSize() {
        return pageSize;
    }

    public String getStartingAfter() {
        return startingAfter;
    }

    public int getTotalPages() {
        return totalPages;
    }


}
