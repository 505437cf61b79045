/*
 * Carries Gson-mapped text for a consent flow with three screens, main, detail and warning. Each
 * screen has a title, a description and accept and reject button labels. Every field is filled
 * from the snake-case JSON key in its annotation and has no setter. A key missing from the JSON
 * leaves its field null, so any getter may return null.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

public class GDPRInformation {
    @SerializedName("main_title")
    private String mainTitle;
    @SerializedName("main_description")
    private String mainDescription;
    @SerializedName("main_reject_btn_text")
    private String mainRejectBtnText;
    @SerializedName("main_accept_btn_text")
    private String mainAcceptBtnText;

    @SerializedName("detail_title")
    private String detailTitle;
    @SerializedName("detail_description")
    private String detailDescription;
    @SerializedName("detail_reject_btn_text")
    private String detailRejectBtnText;
    @SerializedName("detail_accept_btn_text")
    private String detailAcceptBtnText;

    @SerializedName("warning_title")
    private String warningTitle;
    @SerializedName("warning_description")
    private String warningDescription;
    @SerializedName("warning_reject_btn_text")
    private String warningRejectBtnText;
    @SerializedName("warning_accept_btn_text")
    private String warningAcceptBtnText;

    /**
     * Getters return the stored text as is, without fallbacks.
     */
    public String getMainTitle() {
        return mainTitle;
    }

    public String getMainDescription() {
        return mainDescription;
    }

    public String getMainAcceptBtnText() {
        return mainAcceptBtnText;
    }

    public String getMainRejectBtnText() {
        return mainRejectBtnText;
    }

    public String getWarningAcceptBtnText() {
        return warningAcceptBtnText;
    }

    public String getWarningRejectBtnText() {
        return warningRejectBtnText;
    }

    public String getWarningDescription() {
        return warningDescription;
    }
}
