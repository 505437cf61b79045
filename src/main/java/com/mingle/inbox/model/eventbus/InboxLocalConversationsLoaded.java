package com.mingle.inbox.model.eventbus;

/**
 * An event for local conversations being loaded
 */
public class InboxLocalConversationsLoaded {

}
