/*
 * Holds the three string fields of a Giphy attachment and compares two instances field by field.
 * InboxMessage keeps one of these per message and compares it in equalsFields.
 */
package com.mingle.inbox.model;

import com.mingle.inbox.util.InboxUtils;

import java.io.Serializable;

public class InboxGiphyContent implements Serializable {
    private String desktop_url;
    private String id;
    private String mobile_url;

    public String getMobileUrl() {
        return mobile_url;
    }

    public void setDesktopUrl(String desktopUrl) {
        desktop_url = desktopUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobileUrl(String mobileUrl) {
        mobile_url = mobileUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when id, mobile_url and desktop_url all match, with two nulls counting as a
        // match. Any other argument type goes to Object.equals, which is identity, so the result
        // is false because o cannot be this object.
        if (o instanceof InboxGiphyContent){
            InboxGiphyContent i = (InboxGiphyContent) o;
            if (!InboxUtils.objectsEqual(id,i.id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(mobile_url,i.mobile_url)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(desktop_url,i.desktop_url)) {
                return false;
            }
        }
        else {
            return super.equals(o);
        }
        return true;
    }
}
