/*
 * Static helpers for the inbox model. They provide the null-tolerant equality used by the model
 * classes' equals methods, lookups of conversations by id or member, filters over a conversation's
 * users keyed by inbox_user_id, decoding of a single message from JSON, and in-place sorts of
 * conversation and message lists. The two conversation lookups and both sorts lock on the list
 * passed in, so they wait for any caller that holds the same list's lock. The sort methods also
 * hold the InboxUtils class lock, so two sorts never run at once.
 */
package com.mingle.inbox.util;

import com.google.gson.GsonBuilder;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;

import java.util.ArrayList;
import java.util.Collections;

public class InboxUtils {
    /**
     * True when both are null, or when a is non-null and a.equals(b). A null a with a non-null b
     * is false without calling equals. Primitive arguments arrive autoboxed and are compared with
     * equals, not ==, so two long ids of 1000 still match even though their boxes are different
     * objects.
     */
    public static <T> boolean objectsEqual(T a, T b) {
        return a == null && b == null || a != null && a.equals(b);
    }

    /**
     * Linear scan, under the list's lock, that returns the first conversation whose id matches. It
     * returns null when the list is null or nothing matches. A null element would throw when getId
     * is called on it.
     */
    public static InboxConversation findConversationById(int conversationId,
                                                         ArrayList<InboxConversation> conversations) {
        if (conversations != null) {
            synchronized (conversations) {
                for (int i = 0; i < conversations.size(); ++i) {
                    InboxConversation conversation = conversations.get(i);
                    if (conversation.getId() == conversationId) {
                        return conversation;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first conversation with any member whose inbox_user_id equals userId, or null.
     * Any Throwable during the scan, such as a NullPointerException from a null element, is
     * swallowed and also yields null, so a null result does not prove that no member matches.
     */
    public static InboxConversation findConversationByUserId(int userId,
                                                             ArrayList<InboxConversation> conversations) {
        if (conversations != null) {
            try {
                synchronized (conversations) {
                    for (InboxConversation conversation : conversations) {
                        for (InboxUser user : conversation.getUsers()) {
                            if (user.getInboxUserId() == userId) {
                                return conversation;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // do nothing
            }
        }
        return null;
    }

    /**
     * Returns the first non-null member whose inbox_user_id differs from selfUserId, or null if
     * there is none or conversation is null. With three or more members only the first other
     * member found is returned.
     */
    public static InboxUser getOtherUser(InboxConversation conversation, int selfUserId) {
        if (conversation != null) {
            for (int i = 0; i < conversation.getUsers().size(); ++i) {
                if (conversation.getUsers() != null
                        && conversation.getUsers().get(i) != null
                        && conversation.getUsers().get(i).getInboxUserId() != selfUserId) {
                    return conversation.getUsers().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Collects the inbox_user_id of every non-null member other than self, in list order, and
     * always returns a list. The list is empty for a null conversation or a null users list.
     * Example: members 4, 9, 12 with self 4 give [9, 12].
     */
    public static ArrayList<Integer> getOtherUserIds(InboxConversation conversation, int selfUserId) {
        ArrayList<Integer> otherUserIds = new ArrayList<>();
        if (conversation != null && conversation.getUsers() != null) {
            for (int i = 0; i < conversation.getUsers().size(); ++i) {
                if (conversation.getUsers().get(i) != null && conversation.getUsers().get(i).getInboxUserId() != selfUserId) {
                    otherUserIds.add(conversation.getUsers().get(i).getInboxUserId());
                }
            }
        }
        return otherUserIds;
    }

    /**
     * Same filtering as getOtherUser, but it keeps every matching member instead of stopping at
     * the first. The result is empty, never null, for a null conversation.
     */
    public static ArrayList<InboxUser> getOtherUsers(InboxConversation conversation, int selfUserId) {
        ArrayList<InboxUser> result = new ArrayList<>();
        if (conversation != null) {
            for (int i = 0; i < conversation.getUsers().size(); ++i) {
                if (conversation.getUsers() != null
                        && conversation.getUsers().get(i) != null
                        && conversation.getUsers().get(i).getInboxUserId() != selfUserId) {
                    result.add(conversation.getUsers().get(i));
                }
            }
        }
        return result;
    }

    public static InboxMessage parseMessage(String messagePayload) {
        InboxMessage message = new GsonBuilder().create().fromJson(messagePayload, InboxMessage.class);
        if (message != null
                && message.getUser() != null
                && message.getUser().getId() != 0
                && message.getUser().getInboxUserId() == 0) {
            message.getUser().setInboxUserId(message.getUser().getId());
            message.getUser().setId(0);
        }
        return message;
    }

    /**
     * Returns the inbox_user_id of every non-null member, self included, in list order. The result
     * is empty for a null conversation.
     */
    public static ArrayList<Integer> getUserIds(InboxConversation conversation) {
        ArrayList<Integer> userIds = new ArrayList<>();
        if (conversation != null) {
            for (int i = 0; i < conversation.getUsers().size(); ++i) {
                if (conversation.getUsers() != null
                        && conversation.getUsers().get(i) != null) {
                    userIds.add(conversation.getUsers().get(i).getInboxUserId());
                }
            }
        }
        return userIds;
    }

    /**
     * Matches on inbox_user_id, not id, and returns the first such member. It returns null when
     * nothing matches or the conversation or its users list is null.
     */
    public static InboxUser findUserById(InboxConversation conversation, int userId) {
        if (conversation != null
                && conversation.getUsers() != null) {
            for (int i = 0; i < conversation.getUsers().size(); ++i) {
                if (conversation.getUsers().get(i) != null
                        && conversation.getUsers().get(i).getInboxUserId() == userId) {
                    return conversation.getUsers().get(i);
                }
            }
        }
        return null;
    }

    /**
     * True only for a non-null conversation whose status equals "unread" exactly, case-sensitive.
     * A null status gives false.
     */
    public static boolean isUnread(final InboxConversation conversation) {
        return conversation != null
                && conversation.getStatus() != null
                && !"left".equalsIgnoreCase(conversation.getStatus())
                && conversation.getStatus().equals("unread");
    }

    /**
     * Sorts a list of conversations
     *
     * @param conversations the list to sort
     */
    public static synchronized void sortConversations(ArrayList<InboxConversation> conversations) {
        // Holds both the class lock and the list's lock while sorting in place. Any Throwable from
        // the sort is swallowed, so the method returns quietly and the list may be left partly
        // reordered.
        synchronized (conversations) {
            try {
                // Newest first, because c2 is compared against c1. A conversation with a null
                // last-message time goes after any with a value, and two nulls tie; a null element
                // ties with everything. Example: A earlier than B and C null sort to B, A, C.
                Collections.sort(conversations, (c1, c2) -> {
                    if (c1 != null && c2 != null) {
                        if (c1.getLastMessageCreatedAt() == null || c2.getLastMessageCreatedAt() == null) {
                            if (c1.getLastMessageCreatedAt() == c2.getLastMessageCreatedAt()) {
                                return 0;
                            }
                            return c1.getLastMessageCreatedAt() == null ? 1 : -1;
                        }
                        return c2.getLastMessageCreatedAt().compareTo(c1.getLastMessageCreatedAt());
                    }
                    return 0;
                });
            } catch (Throwable t) {
                // do nothing
            }
        }
    }

    /**
     * Sorts a list of messages
     *
     * @param messages the list to sort
     */
    public static synchronized void sortMessages(ArrayList<InboxMessage> messages) {
        // Ascending by id through Long.compare, which cannot overflow the way subtracting two
        // longs could. A message with id -1, the value of DRAFT_MESSAGE_ID, sorts before any
        // non-negative id. Unlike sortConversations, exceptions are not caught, so a null element
        // in a list of two or more throws NullPointerException.
        synchronized (messages) {
            Collections.sort(messages, (m1, m2) -> Long.compare(m1.getId(), m2.getId()));
        }
    }
}
