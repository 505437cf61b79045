package com.mingle.inbox.model.eventbus.net;

/**
 * An event for updating Users' Profile for Conversations
 */
public class InboxUpdateProfileForConversationsEvent extends InboxBaseEvent {

}
