/*
 * Response holding a count of new fans, which reads as 0 when the field is missing.
 */
package com.mingle.twine.models.response;

public class NewsFromLastLogin {

    private int new_fans_count;

    public int getNewFansCount() {
        return new_fans_count;
    }

}
