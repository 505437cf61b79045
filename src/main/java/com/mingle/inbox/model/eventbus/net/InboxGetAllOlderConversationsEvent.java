package com.mingle.inbox.model.eventbus.net;

/**
 * An event for getting all older conversation
 */
public class InboxGetAllOlderConversationsEvent extends InboxBaseEvent {

}
