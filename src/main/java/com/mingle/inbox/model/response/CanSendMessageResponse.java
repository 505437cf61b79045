/*
 * Answer to a can-send-message check: a permit flag plus a list of reason strings, which stays
 * null if the JSON omits it.
 */
package com.mingle.inbox.model.response;

import java.util.ArrayList;

public class CanSendMessageResponse {
    private boolean permit;
    private ArrayList<String> reasons;

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public boolean isPermit() {
        return permit;
    }

    public void setPermit(boolean permit) {
        this.permit = permit;
    }

    public void setReasons(ArrayList<String> reasons) {
        this.reasons = reasons;
    }
}
