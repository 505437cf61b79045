/*
 * Request carrying a list of inbox user ids on top of the Base fields; the list is kept by
 * reference, so later changes to it show through the getter.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import java.util.ArrayList;

public class GetInboxUsersProfile extends Base {

    private ArrayList<Integer> inbox_user_ids;

    public GetInboxUsersProfile(Context context, ArrayList<Integer> inboxUserIds) {
        super(context);
        this.inbox_user_ids = inboxUserIds;
    }

    public ArrayList<Integer> getInboxUserIds() {
        return inbox_user_ids;
    }
}
