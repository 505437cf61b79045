/*
 * Shows a conversation's messages in a RecyclerView by picking a numeric view type for each
 * message from who sent it and what it carries, then creating and binding the matching holder for
 * that type. refreshSortedMessages is the update entry point: it copies the conversation's message
 * list, hands the copy to ListAdapter's DiffUtil, and keeps it as the previous snapshot. Before it
 * submits, it compares which incoming messages end a run of consecutive messages from one sender
 * in the old and new lists. It stores the messages whose flag flipped in a static list, which the
 * diff callback reads to force a rebind. When bound, holders in the 10s get a group flag from
 * isGroupEnd and holders in the 20s get one from isFollowedByGroupBreak; both flags are derived
 * from what follows each position.
 */
package com.mingle.twine.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.date.IsoDateParser;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.conversation.reward.SimpleViewHolder;
import com.mingle.twine.conversation.reward.InboxHolderMarker;
import com.mingle.twine.conversation.reward.InboxMessageViewHolder;
import com.mingle.twine.inbox.holder.flash.LeftFlashHolder;
import com.mingle.twine.inbox.holder.flash.LeftFlashMessageHolder;
import com.mingle.twine.inbox.holder.flash.LeftGiftHolder;
import com.mingle.twine.inbox.holder.flash.LeftLinkHolder;
import com.mingle.twine.inbox.holder.flash.LeftPhotoHolder;
import com.mingle.twine.inbox.holder.flash.LeftAudioHolder;
import com.mingle.twine.inbox.holder.flash.LeftVideoHolder;
import com.mingle.twine.inbox.holder.flash.LeftFlashFallbackHolder;
import com.mingle.twine.inbox.holder.flash.RightFlashMessageHolder;
import com.mingle.twine.inbox.holder.flash.RightGiftHolder;
import com.mingle.twine.inbox.holder.flash.RightLinkHolder;
import com.mingle.twine.inbox.holder.flash.RightPhotoHolder;
import com.mingle.twine.inbox.holder.flash.RightTextViewHolder;
import com.mingle.twine.inbox.holder.flash.RightVideoHolder;
import com.mingle.twine.inbox.binding.AudioMessageViewHolder;
import com.mingle.twine.inbox.binding.FlashMessageAltViewHolder;
import com.mingle.twine.inbox.binding.FlashMessageViewHolder;
import com.mingle.twine.inbox.binding.GifMessageViewHolder;
import com.mingle.twine.inbox.binding.LinkMessageViewHolder;
import com.mingle.twine.inbox.binding.PhotoMessageViewHolder;
import com.mingle.twine.inbox.binding.StickerMessageViewHolder;
import com.mingle.twine.inbox.binding.VideoMessageViewHolder;
import com.mingle.twine.utils.audio.AudioPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MessageAdapter extends ListAdapter<InboxMessage, RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares it. collectChangedMessages clears and refills it on
     * each refresh, and MessageDiffCallback reads it while the submitted list is diffed, so it has
     * to be filled before submitList is called.
     */
    private static final ArrayList<InboxMessage> changedMessages = new ArrayList<>();

    /**
     * Declared as Context but always holds the Activity passed to the constructor, so the
     * (Activity) casts in onCreateViewHolder hold.
     */
    private final Context activity;
    private final InboxConversation conversation;
    /**
     * List returned by conversation.getMessages() at construction. refreshSortedMessages copies it
     * on every call, and isGroupEnd and isFollowedByGroupBreak use its size to bound their scans
     * while reading view types from the submitted list.
     */
    private final ArrayList<InboxMessage> messages;
    private final User currentUser;
    private final ViewEventListener viewEventListener;
    private final MessageInteractionListener interactionListener;
    private final MessageListener messageListener;
    private final InboxHolderMarker flashHelper;
    private final AudioPlayer audioPlayer;
    /**
     * Snapshot last handed to submitList. It is null before the first refresh, and in that case
     * collectChangedMessages reports no changes.
     */
    private ArrayList<InboxMessage> sortedMessages;
    /**
     * Passed unchanged into every bind call; nothing in this class adds to it or reads it.
     */
    private final ArrayList<Integer> highlightedIds = new ArrayList<>();
    private final LayoutInflater inflater;

    /**
     * Fills changedMessages with the incoming messages whose group-end flag differs between the
     * last submitted snapshot and the current list. Example: the other user's message A was last
     * in the old list (flag true); that user then sends B, so A's flag becomes false, A is added,
     * and the diff rebinds it.
     */
    private void collectChangedMessages() {
        try {
            // Cleared first so entries from the previous refresh never make unchanged messages
            // look changed in this diff.
            changedMessages.clear();
            if (sortedMessages == null) {
                return;
            }
            Map<InboxMessage, Boolean> originalGroupEnds = mapGroupEnds(sortedMessages);
            Map<InboxMessage, Boolean> currentGroupEnds = mapGroupEnds(messages);
            for (InboxMessage message : currentGroupEnds.keySet()) {
                if (message == null) {
                    continue;
                }
                Boolean currentlyEnd = currentGroupEnds.get(message);
                if (currentlyEnd == null) {
                    continue;
                }
                // A message absent from the old snapshot compares true or false against null, so
                // it always counts as changed.
                if (!currentlyEnd.equals(originalGroupEnds.get(message))) {
                    changedMessages.add(message);
                }
            }
        } catch (Throwable throwable) {
            // The failure is logged and changedMessages keeps whatever was added before it;
            // refreshSortedMessages still submits the new list.
            ErrorLogger.logError(throwable);
        }
    }

    /**
     * conversation must be non-null because getMessages is called on it right away. activity is
     * both the inflater source and the Activity handed to every holder.
     */
    public MessageAdapter(AudioPlayer audioPlayer, Activity activity, User currentUser, InboxConversation conversation,
                          ViewEventListener viewEventListener,
                          MessageInteractionListener interactionListener, InboxHolderMarker flashHelper,
                          MessageListener messageListener) {
        super(new MessageDiffCallback());
        this.activity = activity;
        this.currentUser = currentUser;
        this.conversation = conversation;
        this.messages = conversation.getMessages();
        this.viewEventListener = viewEventListener;
        this.interactionListener = interactionListener;
        this.messageListener = messageListener;
        inflater = LayoutInflater.from(activity);
        this.flashHelper = flashHelper;
        this.audioPlayer = audioPlayer;
    }

    /**
     * Listeners are only passed through to the holders built in onCreateViewHolder; this class
     * never calls them itself.
     */
    public interface ViewEventListener {
        void onViewAction(View view, int position);
        void onPositionChanged(int id);
    }

    public interface MessageListener {
        void onMessage(InboxMessage message);
    }

    public interface MessageInteractionListener {

        void onMessageInteract(View view, int position, boolean isInteracting, boolean isLockable);

        void onMessageExpand(View view, int position, boolean shouldFadeExpanded);
    }

    /**
     * Turns a timestamp string into a label with a leading space: date and time once at least 24
     * hours (86,400,000 ms) have passed, time only otherwise. Example: a message from 30 hours ago
     * gives 108,000,000 ms, so the " MMM dd, hh:mm a" form is used; a future timestamp gives a
     * negative duration and the time-only form. A null or unparsable input is caught and yields an
     * empty string.
     */
    public static String formatMessageTime(String time) {
        try {
            Date tempDate;
            // Strings containing Z go to IsoDateParser. Any other string must match the explicit
            // pattern below, which ends in a zone offset; otherwise parse throws and the method
            // returns the empty result.
            if (time.contains("Z")) {
                tempDate = new IsoDateParser().parse(time);
            } else {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());
                df.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
                tempDate = df.parse(time);
            }
            Calendar cal = Calendar.getInstance();
            Date currentDate = new Date();
            currentDate.setTime(cal.getTime().getTime());
            // Elapsed milliseconds from the message time to now, taken from Calendar's current
            // instant.
            long durationInMillis = currentDate.getTime() - tempDate.getTime();
            if (durationInMillis >= 24 * 60 * 60 * 1000) {
                return DateFormat.format(" MMM dd, hh:mm a", tempDate).toString();
            } else {
                return DateFormat.format(" hh:mm a", tempDate).toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps each message from the other user, as judged against UserSession's current user, to
     * whether it ends that sender's run. Own messages, null entries and messages without a sender
     * get no entry, and with no logged-in user the map stays empty, so collectChangedMessages only
     * ever compares incoming messages. A null list gives an empty map.
     */
    private Map<InboxMessage, Boolean> mapGroupEnds(ArrayList<InboxMessage> list) {
        Map<InboxMessage, Boolean> groupEndMap = new HashMap<>();
        if (list != null) {
            int size = list.size();
            for (int n = 0; n < size; n++) {
                InboxMessage message = list.get(n);
                if (isFromOtherUser(message)) {
                    groupEndMap.put(message, false);
                    if (n == size - 1) {
                        // the last message always ends its group
                        groupEndMap.put(message, true);
                    } else {
                        // mark group end
                        groupEndMap.put(message, isFollowedByOtherSender(message, n, list));
                    }
                }
            }
        }
        return groupEndMap;
    }

    /**
     * Chooses the view type by checking in order: a viewed flash message from someone else (3), a
     * sender whose inbox user id matches currentUser (20s), a sender with a non-zero id (10s), and
     * otherwise 0, which also covers a null sender. A message counts as flash only when both its
     * flash duration and viewedAt are positive. Ownership here uses the currentUser given to the
     * constructor, while isFromOtherUser uses UserSession's user.
     */
    private int resolveViewType(InboxMessage message) {
        InboxUser sender = message.getUser();
        boolean isOwnMessage = (sender != null && sender.getInboxUserId() == currentUser.getInboxUserId());
        if (message.getFlashDuration() > 0 && message.getViewedAt() > 0 && !isOwnMessage) {
            // Flash message from the other party that has already been viewed
            return 3;
        } else if (isOwnMessage) {
            return contentViewType(message, true);
        } else if (sender != null && sender.getId() != 0) {
            return contentViewType(message, false);
        }
        return 0;
    }

    // View types: 0 system message, 3 viewed flash message, 1x incoming messages, 2x outgoing messages
    private int contentViewType(InboxMessage message, boolean isOutgoing) {
        // A null message maps to 3, the type whose holder is an empty placeholder.
        if (message == null) {
            return 3;
        }
        if (message.getFlashDuration() > 0) {
            return isOutgoing ? 23 : 13;
        }
        if ("sticker".equals(message.getMessageType())) {
            return isOutgoing ? 25 : 15;
        }
        if ("giphy".equals(message.getMessageType())) {
            return isOutgoing ? 26 : 16;
        }
        if (message.getAttachedPhoto() != null &&
                (!TextUtils.isEmpty(message.getPhotoPath()) || !TextUtils.isEmpty(message.getAttachedPhoto().getPhotoUrl()))) {
            return isOutgoing ? 21 : 11;
        } else if (message.getAttachedVideo() != null &&
                (!TextUtils.isEmpty(message.getVideoPath()) || !TextUtils.isEmpty(message.getAttachedVideo().getVideoUrl()))) {
            return isOutgoing ? 22 : 12;
        } else if (message.getAttachedAudio() != null &&
                (!TextUtils.isEmpty(message.getAudioPath()) || !TextUtils.isEmpty(message.getAttachedAudio().getAudioUrl()))) {
            return isOutgoing ? 24 : 14;

        }
        return isOutgoing ? 20 : 10;
    }

    /**
     * Decides whether an incoming message ends its sender's run by scanning later positions. Items
     * of type 3 are skipped and counted. The first other item continues the run only if
     * MessageViewHolder.isIncomingType accepts its type and its sender id equals this message's;
     * any other item ends the run. View types come from getItemViewType and so follow the
     * submitted list, while list supplies the bounds and the senders.
     */
    private boolean isGroupEnd(InboxMessage message, int position, ArrayList<InboxMessage> list) {
        try {
            boolean isGroupEnd = false;
            int totalNext = list.size() - position - 1;
            int ignorables = 0;
            for (int i = position + 1; i < list.size(); i++) {
                int nextItemViewType = getItemViewType(i);
                if (nextItemViewType == 3) {
                    ignorables++;
                    continue;
                }
                if (com.mingle.twine.inbox.holder.flash.base.MessageViewHolder.isIncomingType(nextItemViewType)) {
                    if (message.getUser().getId() == list.get(i).getUser().getId()) {
                        isGroupEnd = false;
                        break;
                    }
                } else if (com.mingle.twine.inbox.holder.flash.base.MessageViewHolder.isIncomingType(nextItemViewType) && nextItemViewType != 0 &&
                        (getItemViewType(i) != 3 || i != list.size() - 1)) {
                    continue;
                }
                isGroupEnd = true;
                break;
            }
            // Example: at position 4 of 7, if positions 5 and 6 are both type 3, the loop ends
            // with false but totalNext 2 equals ignorables 2, so the result is true. The last item
            // has 0 and 0 and also ends its group.
            if (!isGroupEnd && totalNext == ignorables) {
                // Add an exception: if only ignorables follow the group then it should end the group
                isGroupEnd = true;
            }
            return isGroupEnd;
        } catch (Throwable throwable) {
            // A failure such as a message without a user is logged and treated as not ending the
            // group.
            ErrorLogger.logError(throwable);
            return false;
        }
    }

    /**
     * Answers the same question as isGroupEnd but takes types from resolveViewType, so it works on
     * any list, including a snapshot that was never submitted. Type-3 items are skipped. The first
     * other item ends the run only when both users are present and their ids differ, so a null
     * next item or a missing user continues it. Example: at position 0 of 3, with item 1 of type 3
     * and item 2 from the same sender, ignorables is 1 and totalNext is 2, so the result is false.
     */
    private boolean isFollowedByOtherSender(InboxMessage message, int position, ArrayList<InboxMessage> list) {
        boolean isGroupEnd = true;
        int totalNext = (list.size() - position) - 1;
        int ignorables = 0;
        for (int i = position + 1; i < list.size(); i++) {
            InboxMessage next = list.get(i);
            if (next != null){
                int nextItemViewType = resolveViewType(next);
                if (nextItemViewType == 3) {
                    ignorables++;
                    continue;
                }
            }
            if (message.getUser() != null && list.get(i) != null &&
                    list.get(i).getUser() != null &&
                    message.getUser().getId() != list.get(i).getUser().getId()) {
                // Its a group break
                isGroupEnd = true;
            } else {
                isGroupEnd = false;
            }
            break;
        }
        // When every following item is type 3, ignorables equals totalNext and the result is true.
        return isGroupEnd || ignorables == totalNext;
    }

    /**
     * Compares inbox user ids with UserSession's current user. Returns false for a null message, a
     * null sender, or no logged-in user.
     */
    private static boolean isFromOtherUser(InboxMessage message) {
        return message != null && message.getUser() != null && UserSession.getInstance().getCurrentUser() != null &&
                message.getUser().getInboxUserId() != UserSession.getInstance().getCurrentUser().getInboxUserId();
    }

    /**
     * The loop runs only while isIncomingType accepts the type at i, and the inner test repeats
     * that check, so the first pass returns true. As a result, the method returns true exactly
     * when position + 1 lies inside messages and isIncomingType accepts its view type; otherwise
     * it returns false, including for the last item.
     */
    private boolean isFollowedByGroupBreak(int position) {
        for (int i = position + 1; i < messages.size() && com.mingle.twine.inbox.holder.flash.base.MessageViewHolder.isIncomingType(getItemViewType(i)); i++) {
            if (com.mingle.twine.inbox.holder.flash.base.MessageViewHolder.isIncomingType(getItemViewType(i)) || (getItemViewType(i) == 0) ||
                    (getItemViewType(i) == 3 && i == messages.size() - 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the message from the submitted list. A missing position or any exception yields 0, the
     * system-message type.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            InboxMessage message = getMessage(position);
            if (message != null) {
                return resolveViewType(message);
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        return 0;
    }

    /**
     * Scans the submitted list linearly and returns the first position whose message id matches,
     * or -1; null slots are skipped.
     */
    public int findPositionById(long id) {
        for (int n = 0; n < getItemCount(); n++) {
            InboxMessage message = getMessage(n);
            if (message != null) {
                if (message.getId() == id) {
                    return n;
                }
            }
        }
        return -1;
    }

    /**
     * Wraps ListAdapter.getItem so that an out-of-range position is logged and returns null
     * instead of throwing.
     */
    public InboxMessage getMessage(int position) {
        try {
            return super.getItem(position);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    /**
     * Binds by the holder's own view type instead of recomputing it from the message. Each holder
     * receives the message, its position, the item count, the next item's view type (-1 for the
     * last item) and a group flag: isGroupEnd over messages for the 10s, and
     * isFollowedByGroupBreak for the 20s. Type 3 has no case, so placeholder holders are never
     * bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InboxMessage message = getMessage(position);
        // A position no longer in the submitted list gives null and is left unbound.
        if (message == null) {
            return;
        }
        int nextItemViewType = -1;
        if (position < getItemCount() - 1) {
            nextItemViewType = getItemViewType(position + 1);
        }
        switch (holder.getItemViewType()) {
            case 0:
                ((InboxMessageViewHolder) holder).bind(message, position, highlightedIds);
                break;
            case 14:
                ((LeftFlashHolder)holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isGroupEnd(message, position, messages), highlightedIds);
                break;
            case 11:
                ((LeftVideoHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isGroupEnd(message, position, messages), highlightedIds);
                break;
            case 10:
                ((LeftAudioHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isGroupEnd(message, position, messages), highlightedIds);
                break;
            case 13:
                ((LeftFlashMessageHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isGroupEnd(message, position, messages), highlightedIds);
                break;
            // In each 20s case setSeenTimes runs before bindMessage, so the holder already has the
            // conversation's seen timestamp when it binds.
            case 23:
                ((RightFlashMessageHolder) holder).setSeenTimes(conversation.getSeenTimestamp());
                ((RightFlashMessageHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isFollowedByGroupBreak(position), highlightedIds);
                break;
            case 20:
                ((RightTextViewHolder) holder).setSeenTimes(conversation.getSeenTimestamp());
                ((RightTextViewHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isFollowedByGroupBreak(position), highlightedIds);
                break;
            case 21:
                ((RightVideoHolder) holder).setSeenTimes(conversation.getSeenTimestamp());
                ((RightVideoHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isFollowedByGroupBreak(position), highlightedIds);
                break;
            case 16:
                ((LeftPhotoHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isGroupEnd(message, position, messages), highlightedIds);
                break;
            case 22:
                ((RightLinkHolder) holder).setSeenTimes(conversation.getSeenTimestamp());
                ((RightLinkHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isFollowedByGroupBreak(position), highlightedIds);
                break;
            case 12:
                ((LeftLinkHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isGroupEnd(message, position, messages), highlightedIds);
                break;
            case 24:
                ((LeftFlashFallbackHolder) holder).setSeenTimes(conversation.getSeenTimestamp());
                ((LeftFlashFallbackHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isFollowedByGroupBreak(position), highlightedIds);
                break;
            case 25:
                ((RightGiftHolder) holder).setSeenTimes(conversation.getSeenTimestamp());
                ((RightGiftHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isFollowedByGroupBreak(position), highlightedIds);
                break;
            case 15:
                ((LeftGiftHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isGroupEnd(message, position, messages), highlightedIds);
                break;

            case 26:
                ((RightPhotoHolder) holder).setSeenTimes(conversation.getSeenTimestamp());
                ((RightPhotoHolder) holder).bindMessage(message, position, getItemCount(), nextItemViewType,
                        isFollowedByGroupBreak(position), highlightedIds);
                break;
        }
    }

    /**
     * Pairs each view type with a holder class and a layout. Types 0 and 3 inflate a layout
     * directly, and the rest wrap a binding object built from the inflater and parent. An unlisted
     * type returns null, which RecyclerView rejects, so every value resolveViewType or
     * contentViewType can produce needs a case here; the cases cover 0, 3, 10 to 16 and 20 to 26.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new InboxMessageViewHolder(inflater.inflate(R.layout.view_system_message_item, parent, false),
                        viewEventListener);
                break;

            case 10:
                holder = new LeftAudioHolder(new LinkMessageViewHolder(inflater, parent, R.layout.view_left_message_text),
                        viewEventListener, interactionListener, messageListener, (Activity) this.activity);
                break;

            case 22:
                holder = new RightLinkHolder(
                        new VideoMessageViewHolder(inflater, parent, R.layout.view_right_message_video),
                        viewEventListener, interactionListener, messageListener, (Activity) this.activity);
                break;

            case 21:
                holder = new RightVideoHolder(
                        new PhotoMessageViewHolder(inflater, parent, R.layout.view_right_message_photo),
                        viewEventListener, interactionListener, messageListener, (Activity) this.activity);
                break;

            case 20:
                holder = new RightTextViewHolder(
                        new LinkMessageViewHolder(inflater, parent, R.layout.view_right_message_text),
                        viewEventListener, interactionListener, messageListener, (Activity) this.activity);
                break;

            case 23:
                holder = new RightFlashMessageHolder(
                        new FlashMessageAltViewHolder(inflater, parent, R.layout.view_right_message_flash),
                        viewEventListener, interactionListener, messageListener, flashHelper, (Activity) this.activity);
                break;

            case 13:
                holder = new LeftFlashMessageHolder(
                        new FlashMessageViewHolder(inflater, parent, R.layout.view_left_message_flash),
                        viewEventListener, interactionListener, messageListener, flashHelper, (Activity)activity);
                break;
            case 3:
                holder = new SimpleViewHolder(inflater.inflate(R.layout.view_empty_message_item, parent, false));
                break;
            // Types 14 and 24 also receive audioPlayer, so one player instance is shared by every
            // audio holder of this adapter; types 13 and 23 receive flashHelper instead.
            case 14:
                holder = new LeftFlashHolder(audioPlayer,
                        new AudioMessageViewHolder(inflater, parent, R.layout.view_left_message_audio),
                        viewEventListener, interactionListener, messageListener,
                        (Activity) this.activity);
                break;

            case 11:
                holder = new LeftVideoHolder(
                        new PhotoMessageViewHolder(inflater, parent, R.layout.view_left_message_photo),
                        viewEventListener, interactionListener, messageListener, (Activity) this.activity);
                break;

            case 12:
                holder = new LeftLinkHolder(
                        new VideoMessageViewHolder(inflater, parent, R.layout.view_left_message_video),
                        viewEventListener, interactionListener, messageListener, (Activity) this.activity);
                break;

            case 24:
                holder = new LeftFlashFallbackHolder(audioPlayer,
                        new AudioMessageViewHolder(inflater, parent, R.layout.view_right_message_audio),
                        viewEventListener, interactionListener, messageListener,
                        (Activity) this.activity);
                break;

            case 25:
                holder = new RightGiftHolder(new StickerMessageViewHolder(inflater, parent,
                        R.layout.view_right_message_sticker), viewEventListener, interactionListener, messageListener,
                        (Activity) this.activity);
                break;

            case 15:
                holder = new LeftGiftHolder(new StickerMessageViewHolder(inflater, parent,
                        R.layout.view_left_message_sticker), viewEventListener, interactionListener, messageListener,
                        (Activity) this.activity);
                break;

            case 26:
                holder = new RightPhotoHolder(new GifMessageViewHolder(inflater, parent,
                        R.layout.view_right_message_giphy), viewEventListener, interactionListener, messageListener,
                        (Activity) this.activity);
                break;

            case 16:
                holder = new LeftPhotoHolder(new GifMessageViewHolder(inflater, parent,
                        R.layout.view_left_message_giphy), viewEventListener, interactionListener, messageListener,
                        (Activity) this.activity);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Call this after the conversation's message list changes. changedMessages is built against
     * the previous snapshot before the new copy is submitted. The copy is submitted instead of the
     * live list, so adding or removing messages in the conversation does not change the list
     * DiffUtil compares. The copy then becomes the snapshot for the next call.
     */
    public void refreshSortedMessages() {
        collectChangedMessages();
        ArrayList<InboxMessage> copyList = new ArrayList<>(messages);
        submitList(copyList);
        sortedMessages = copyList;
    }

    /**
     * Identity is the message id. Contents are compared with InboxMessage.equals, except that any
     * item in changedMessages is reported as changed, so its holder is rebound with a fresh group
     * flag.
     */
    private static class MessageDiffCallback extends DiffUtil.ItemCallback<InboxMessage> {
        @Override
        public boolean areContentsTheSame(InboxMessage ogItem, InboxMessage newItem) {
            if (changedMessages.contains(ogItem) || changedMessages.contains(newItem)) {
                return false;
            }
            return ogItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(InboxMessage ogItem, InboxMessage newItem) {
            return ogItem.getId() == newItem.getId();
        }
    }
}
