package com.mingle.twine.utils.facebook;

import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Utils {

    private Utils() {
    }

    /**
     * Facebook sign-in and import are offered when the Facebook SDK runs for this app
     */
    public static boolean isFacebookEnabled(String packageName) {
        return !TextUtils.isEmpty(packageName) && FacebookSdk.isInitialized();
    }

    /**
     * One page of a Graph API edge: its items and the link to the next page
     */
    public static class DataResult<T> {
        @SerializedName("data")
        public List<T> data;

        @SerializedName("paging")
        public Paging paging;
    }

    public static class Paging {
        @SerializedName("next")
        private String next;

        public String getNext() {
            return next;
        }
    }
}
