/*
 * Adds the create-user response to the base status and throwable; the response stays null unless
 * setResponse is called.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.response.CreateUserResponse;

/**
 * An event for creating User
 */
public class InboxCreateUserEvent extends InboxBaseEvent {

  private CreateUserResponse response;

  public CreateUserResponse getResponse() {
    return response;
  }

  public void setResponse(CreateUserResponse response) {
    this.response = response;
  }

}
