package com.mingle.inbox.model.eventbus.net;

/**
 * An event for getting new conversation info
 */
public class InboxGetNewConversationInfoEvent extends InboxBaseEvent {

}
