/*
 * Search results of users, read from a response together with paging metadata.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class WhoOnlineResponse {
    @SerializedName("search_result")
    private List<FeedUser> searchResult;
    private Meta meta;

    /**
     * Never returns null: a missing list becomes an immutable empty list, so callers must not add
     * to it.
     */
    public List<FeedUser> getSearchResult() {
        if (searchResult == null) {
            return Collections.emptyList();
        }
        return searchResult;
    }

    /**
     * Returns the total page count only when metadata exists and this page is full, otherwise -1.
     * With a page size of 20 and 5 total pages, a page of 20 users gives 5, while 12 users give
     * -1.
     */
    public int getTotalPages() {
        if (meta != null && !CommonUtils.isNullOrEmpty(getSearchResult())) {
            int pageSize = getSearchResult().size();
            if (pageSize >= meta.getPageSize()) {
                return meta.getTotalPages();
            }
        }

        return -1;
    }
}
