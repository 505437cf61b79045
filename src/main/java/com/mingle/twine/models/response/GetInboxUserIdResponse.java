/*
 * Response holding a single inbox user id, which reads as 0 when the field is missing.
 */
package com.mingle.twine.models.response;

public class GetInboxUserIdResponse {
    private int inbox_user_id;

    public int getInboxUserId() {
        return inbox_user_id;
    }
}
