/*
 * User record returned on creation; of its six fields only the numeric id has a getter and a
 * setter.
 */
package com.mingle.inbox.model.response;

public class CreateUserResponse {
    private int id;
    private String name;
    private String user_identity;
    private String last_activity_at;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
