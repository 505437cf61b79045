/*
 * Holds a photo attachment's name and URL, mapped by Gson from the JSON keys name and photo_url.
 * It compares two instances by both fields, and InboxMessage relies on that in equalsFields.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;
import com.mingle.inbox.util.InboxUtils;

import java.io.Serializable;

public class InboxPhotoInfo implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("photo_url")
    private String photoUrl;

    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @SuppressWarnings("unused")
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // True only if name and photoUrl both match, two nulls counting as a match. Any other
        // argument type goes to Object.equals, which is false here because o cannot be this
        // object.
        if (o instanceof InboxPhotoInfo) {
            InboxPhotoInfo inboxPhotoInfo = (InboxPhotoInfo) o;
            if (!InboxUtils.objectsEqual(name, inboxPhotoInfo.name)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(photoUrl, inboxPhotoInfo.photoUrl)) {
                return false;
            }
        } else {
            return super.equals(o);
        }
        return true;
    }
}
