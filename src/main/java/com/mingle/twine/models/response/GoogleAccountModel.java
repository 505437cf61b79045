/*
 * Account profile data read from a response. Only birthday, display name and gender have getters,
 * and each returns null when its field was absent.
 */
package com.mingle.twine.models.response;

public class GoogleAccountModel {
    private String message;
    private String email;
    private String display_name;
    private String family_name;
    private String given_name;
    private String birthday;
    private String gender;
    private String photo;

    public String getBirthday() {
        return birthday;
    }

    public String getDisplayName() {
        return display_name;
    }

    public String getGender() {
        return gender;
    }

}
