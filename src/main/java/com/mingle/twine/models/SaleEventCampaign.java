package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.utils.DateUtils2;

import java.io.Serializable;
import java.util.Date;

/**
 * A sale event of the channel: shown on cards, in notifications and in the coin store until it ends
 */
public class SaleEventCampaign implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("active")
    private boolean active;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isNotExpired() {
        Date end = endDate != null ? DateUtils2.parseUtcDate(endDate) : null;
        return end != null && end.getTime() > System.currentTimeMillis();
    }

    public boolean isActive() {
        return active && isNotExpired();
    }
}
