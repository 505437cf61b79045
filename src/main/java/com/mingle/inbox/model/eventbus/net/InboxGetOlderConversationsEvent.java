package com.mingle.inbox.model.eventbus.net;

/**
 * An event for getting older conversation
 */
public class InboxGetOlderConversationsEvent extends InboxBaseEvent {

}
