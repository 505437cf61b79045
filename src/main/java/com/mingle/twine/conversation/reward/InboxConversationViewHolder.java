package com.mingle.twine.conversation.reward;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.UKCupid.R;
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener;
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.util.InboxUtils;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.adapters.InboxAdapter;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DateUtils2;
import com.mingle.twine.utils.DebouncedClickListener;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.YouTubeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class InboxConversationViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private InboxAdapter.InboxItemListener listener;
    private User user;
    private InboxConversation conversation;
    private SwipeHorizontalLayout swipeLayout;
    private ConstraintLayout contentLayout;
    private CircleImageView avatarView;
    private TextView userNameView;
    private ImageView messageTypeIcon;
    private EmojiAppCompatTextView messageView;
    private TextView timeView;
    private TextView newMessageCountView;
    TextView blockUnblockView;
    TextView leaveView;
    TextView deleteView;
    private CircleImageView verifiedViewImage;

    public InboxConversationViewHolder(View itemView, InboxAdapter.InboxItemListener listener, User user) {
        super(itemView);
        context = itemView.getContext();
        this.listener = listener;
        this.user = user;

        swipeLayout = (SwipeHorizontalLayout) itemView;
        contentLayout = itemView.findViewById(R.id.swipeLayoutContent);
        avatarView = itemView.findViewById(R.id.avatarView);
        userNameView = itemView.findViewById(R.id.tv_friend_user_name);
        messageTypeIcon = itemView.findViewById(R.id.iv_message_type);
        messageView = itemView.findViewById(R.id.tv_message);
        timeView = itemView.findViewById(R.id.tv_time_description);
        newMessageCountView = itemView.findViewById(R.id.tv_new_message_count);
        blockUnblockView = itemView.findViewById(R.id.tv_block_unblock);
        leaveView = itemView.findViewById(R.id.tv_leave);
        deleteView = itemView.findViewById(R.id.tv_delete);
        verifiedViewImage = itemView.findViewById(R.id.imgVerified);

        messageView.setAutoLinkMask(0);

        swipeLayout.setSwipeListener(new SimpleSwipeSwitchListener() {
            @Override
            public void endMenuOpened(SwipeLayout layout) {
                super.endMenuOpened(layout);
                contentLayout.setPressed(false);
            }

            @Override
            public void endMenuClosed(SwipeLayout layout) {
                super.endMenuClosed(layout);
                contentLayout.setPressed(false);
            }
        });

        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                switch (view.getId()) {
                    case R.id.swipe_layout:
                        if (listener != null) {
                            if (isPositionValid()) {
                                listener.onAvatarClicked(view, getAdapterPosition(), conversation);
                            }
                        }
                        break;
                    case R.id.avatarView:
                        if (listener != null) {
                            if (isPositionValid()) {
                                listener.onItemLongClicked(avatarView, getAdapterPosition(), conversation);
                            }
                        }
                        break;
                    case R.id.tv_block_unblock:
                        if (listener != null) {
                            if (isPositionValid()) {
                                listener.onLikeClicked(blockUnblockView, getAdapterPosition(), conversation);
                            }
                        }
                        break;
                    case R.id.tv_leave:
                        if (listener != null) {
                            if (isPositionValid()) {
                                listener.onItemClicked(leaveView, getAdapterPosition(), conversation);
                            }
                        }
                        break;
                    case R.id.tv_delete:
                        if (listener != null) {
                            if (isPositionValid()) {
                                listener.onDeleteClicked(deleteView, getAdapterPosition(), conversation);
                            }
                        }
                        break;
                }
            }
        };

        swipeLayout.setOnClickListener(debouncedClickListener);
        avatarView.setOnClickListener(debouncedClickListener);
        blockUnblockView.setOnClickListener(debouncedClickListener);
        leaveView.setOnClickListener(debouncedClickListener);
        deleteView.setOnClickListener(debouncedClickListener);
    }

    private boolean isPositionValid() {
        return getAdapterPosition() != RecyclerView.NO_POSITION;
    }

    public void bind(InboxConversation conversation) {
        if (conversation == null) {
            return;
        }

        if (TwineApplication.getInstance().getInboxService() == null) {
            return;
        }

        this.conversation = conversation;

        ArrayList<InboxMessage> messages = conversation.getMessages();

        boolean isNewMessage = InboxUtils.isUnread(conversation);

        InboxUser friend = TwineApplication.getInstance().getInboxService().getFriend(conversation);
        loadAvatar(friend, avatarView, isNewMessage);

        if (friend != null && friend.getInboxUserId() != 0) {
            String friendUserName = "";
            if (conversation.getName() != null) {
                friendUserName = conversation.getName();
            } else {
                if (!TextUtils.isEmpty(friend.getName())) {
                    friendUserName = friend.getName();
                }
            }
            userNameView.setText(friendUserName);

            if (UserSession.getInstance().isAbsentFromList(friend.getId())) {
                blockUnblockView.setText(context.getString(R.string.tw_block));
            } else {
                blockUnblockView.setText(context.getString(R.string.tw_unblock));
            }
        } else {
            String friendUserName = "";
            if (conversation.getName() != null) {
                friendUserName = conversation.getName();
            }
            userNameView.setText(friendUserName);
        }

        leaveView.setVisibility(View.GONE);
        blockUnblockView.setVisibility(View.VISIBLE);
        swipeLayout.smoothCloseMenu();

        // Pick the latest message that is not an already viewed flash message
        if (messages.size() > 0) {
            InboxMessage lastMessage = null;

            for (int i = messages.size() - 1; i >= 0; i--) {
                InboxMessage message = messages.get(i);
                if (message == null) continue;

                if (message.getFlashDuration() > 0 && message.getViewedAt() != 0) {
                    continue;
                }

                lastMessage = message;
                break;
            }

            if (lastMessage != null) {
                if (lastMessage.getFlashDuration() > 0) {
                    messageTypeIcon.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(lastMessage.getContent())) {
                        messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_audio);
                    } else if (lastMessage.getAttachedPhoto() != null && (!TextUtils.isEmpty(lastMessage.getPhotoPath()) || !TextUtils.isEmpty(lastMessage.getAttachedPhoto().getPhotoUrl()))) {
                        messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_video);
                    } else if (lastMessage.getAttachedAudio() != null && !TextUtils.isEmpty(lastMessage.getAttachedAudio().getAudioUrl())) {
                        messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_photo);
                    } else if (lastMessage.getAttachedVideo() != null && !TextUtils.isEmpty(lastMessage.getAttachedVideo().getVideoUrl())) {
                        messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_flash);
                    }
                }

                final String message;
                if ("You two have been matched!".equalsIgnoreCase(lastMessage.getContent())) {
                    message = context.getString(R.string.inbox_message_you_two_have_been_matched);
                } else if (TextUtils.isEmpty(lastMessage.getStickerUrl()) && !"giphy".equals(lastMessage.getMessageType())) {
                    message = lastMessage.getContent();
                } else {
                    message = null;
                }

                if (!TextUtils.isEmpty(message)) {
                    if (!TextUtils.isEmpty(lastMessage.getThumbnailUrl())) {
                        messageTypeIcon.setVisibility(View.VISIBLE);
                        messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_text);

                        if (lastMessage.getUser() != null && this.user != null && lastMessage.getUser().getInboxUserId() == this.user.getInboxUserId()) {
                            messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_photo_attached_sent));
                        } else {
                            messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_photo_attached_received));
                        }
                    } else if (YouTubeUtils.extractVideoId(message) != null) {
                        messageTypeIcon.setVisibility(View.VISIBLE);
                        messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_sticker);
                        messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_video_attached_received));
                    } else {
                        messageTypeIcon.setVisibility(View.GONE);
                        messageView.setText(emojiText(message, false));
                    }
                } else if (TextUtils.isEmpty(lastMessage.getStickerUrl()) && lastMessage.getAttachedPhoto() != null && (!TextUtils.isEmpty(lastMessage.getPhotoPath()) || !TextUtils.isEmpty(lastMessage.getAttachedPhoto().getPhotoUrl()))) {
                    messageTypeIcon.setVisibility(View.VISIBLE);
                    messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_text);

                    if (lastMessage.getUser() != null && this.user != null && lastMessage.getUser().getInboxUserId() == this.user.getInboxUserId()) {
                        messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_photo_attached_sent));
                    } else {
                        messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_photo_attached_received));
                    }
                } else if (lastMessage.getAttachedAudio() != null && !TextUtils.isEmpty(lastMessage.getAttachedAudio().getAudioUrl())) {
                    messageTypeIcon.setVisibility(View.VISIBLE);
                    messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_gif);

                    if (lastMessage.getUser() != null && this.user != null && lastMessage.getUser().getInboxUserId() == this.user.getInboxUserId()) {
                        messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_audio_attached_sent));
                    } else {
                        messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_audio_attached_received));
                    }
                } else if (lastMessage.getAttachedVideo() != null && !TextUtils.isEmpty(lastMessage.getAttachedVideo().getVideoUrl())) {
                    messageTypeIcon.setVisibility(View.VISIBLE);
                    messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_sticker);

                    if (lastMessage.getUser() != null && this.user != null && lastMessage.getUser().getInboxUserId() == this.user.getInboxUserId()) {
                        messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_video_attached_sent));
                    } else {
                        messageView.setText(context.getResources().getString(R.string.inbox_conversation_message_video_attached_received));
                    }
                } else if (!TextUtils.isEmpty(lastMessage.getStickerUrl())) {
                    messageTypeIcon.setVisibility(View.VISIBLE);
                    messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_text);

                    if (lastMessage.getUser() != null && this.user != null && lastMessage.getUser().getInboxUserId() == this.user.getInboxUserId()) {
                        messageView.setText(context.getString(R.string.inbox_conversation_message_sticker_attached_sent));
                    } else {
                        messageView.setText(context.getString(R.string.inbox_conversation_message_sticker_attached_received));
                    }
                } else if ("giphy".equals(lastMessage.getMessageType())) {
                    messageTypeIcon.setVisibility(View.VISIBLE);
                    messageTypeIcon.setImageResource(R.drawable.tw_ic_message_type_text);

                    if (lastMessage.getUser() != null && this.user != null && lastMessage.getUser().getInboxUserId() == this.user.getInboxUserId()) {
                        messageView.setText(context.getString(R.string.inbox_conversation_message_gif_attached_sent));
                    } else {
                        messageView.setText(context.getString(R.string.inbox_conversation_message_gif_attached_received));
                    }
                } else {
                    messageTypeIcon.setVisibility(View.GONE);
                    messageView.setText("");
                }
            } else {
                messageTypeIcon.setVisibility(View.GONE);
                messageView.setText("");
            }
        } else {
            messageTypeIcon.setVisibility(View.GONE);
            messageView.setText("");
        }

        if (isNewMessage) {
            userNameView.setTypeface(null, Typeface.BOLD);
            messageView.setTypeface(null, Typeface.BOLD);
            messageView.setTextColor(ContextCompat.getColor(context, R.color.charm_name_color_unread));

            CommonUtils.setBadgeCount(newMessageCountView, conversation.getNewMessagesCount());
        } else {
            userNameView.setTypeface(null, Typeface.NORMAL);
            messageView.setTypeface(null, Typeface.NORMAL);
            messageView.setTextColor(ContextCompat.getColor(context, R.color.charm_name_color_read));

            newMessageCountView.setVisibility(View.INVISIBLE);
        }

        timeView.setText(DateUtils2.timeAgo(context, conversation.getLastMessageCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
    }

    void loadAvatar(final InboxUser friend, final CircleImageView avatar, boolean unread) {
        avatar.setVisibility(View.VISIBLE);

        boolean isVerified = false;

        if (friend != null) {
            if (!TextUtils.isEmpty(friend.getProfilePhotoUrl())) {
                GlideApp
                        .with(avatar.getContext())
                        .load(friend.getProfilePhotoUrl())
                        .placeholder(R.drawable.tw_default_avatar)
                        .error(R.drawable.tw_default_avatar)
                        .circleCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Retry with an explicit ".jpg" suffix
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    Context context = avatar.getContext();
                                    if (CommonUtils.isActivityAlive(context)) {
                                        GlideApp
                                                .with(context)
                                                .load(friend.getProfilePhotoUrl() + ".jpg")
                                                .placeholder(R.drawable.tw_default_avatar)
                                                .error(R.drawable.tw_default_avatar)
                                                .circleCrop()
                                                .into(avatar);
                                    }
                                });

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.tw_default_avatar);
            }
            isVerified = friend.isVerified();
            verifiedViewImage.setVisibility(isVerified ? View.VISIBLE : View.GONE);
        } else {
            avatar.setImageResource(R.drawable.tw_default_avatar);
        }

        if (unread) {
            avatar.setBorderColor(ContextCompat.getColor(avatar.getContext(), R.color.tw_secondaryColor));
            avatar.setBorderWidth(DimensionUtils.dpToPx(avatar.getContext(), 2));
        } else {
            avatar.setBorderColor(ContextCompat.getColor(avatar.getContext(), R.color.tw_inbox_border_color));
            avatar.setBorderWidth(DimensionUtils.dpToPx(avatar.getContext(), 1));
        }
    }

    /**
     * Message text as shown in the list. Stands for an unidentified emoji/text helper of the original
     * build (called with the text and false); the text is passed on unchanged.
     */
    private static CharSequence emojiText(String text, boolean flag) {
        return text;
    }
}
