/*
 * Base for every chat row in this package. It holds the data binding, three adapter listeners and
 * a weak reference to the activity, and bindMessage lays out the parts all messages share.
 * Incoming rows choose avatar visibility and bubble drawable from position, view type and group
 * end, then load the sender's avatar; outgoing rows choose a tinted bubble, show a resend icon for
 * failed sends and may show a seen line. Both then set the timestamp, which shows only for
 * positions in the shared selection list, and send bubble taps to toggleSelection. Subclasses call
 * super.bindMessage first and then bind their own content.
 */
package com.mingle.twine.inbox.holder.flash.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.TintUtils;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DateUtils2;
import com.mingle.twine.utils.GlideApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    protected com.mingle.twine.inbox.binding.MessageViewHolder binding;
    protected final boolean incoming;
    protected MessageAdapter.ViewEventListener itemClickListener;
    protected MessageAdapter.MessageInteractionListener itemLongClickListener;
    protected MessageAdapter.MessageListener deleteListener;
    /**
     * Weak, so a holder kept by the RecyclerView doesn't keep the activity alive; each use reads
     * it again and can get null.
     */
    protected WeakReference<Activity> activityRef;

    /**
     * Seen records set through setSeenTimes; when null or empty, no seen line is shown.
     */
    protected ArrayList<InboxSeenTime> seenTimes;

    public MessageViewHolder(final com.mingle.twine.inbox.binding.MessageViewHolder binding,
                             final MessageAdapter.ViewEventListener clickListener,
                             final MessageAdapter.MessageInteractionListener longClickListener,
                             final MessageAdapter.MessageListener deleteListener,
                             final Activity activity,
                             final boolean incoming) {
        super(binding.itemView);
        this.binding = binding;
        this.incoming = incoming;
        this.itemClickListener = clickListener;
        this.itemLongClickListener = longClickListener;
        this.deleteListener = deleteListener;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Hides the resend icon before calling the listener. Does nothing when no listener is set.
     */
    private void onRetryClick(InboxMessage message, View view) {
        if (deleteListener != null) {
            binding.resendIcon.setVisibility(View.GONE);
            deleteListener.onMessage(message);
        }
    }

    /**
     * Reads getAdapterPosition at press time, so it can report RecyclerView.NO_POSITION (-1) for
     * an item being removed.
     */
    private boolean onLongClick(View view) {
        if (itemLongClickListener != null) {
            boolean isMedia = isMediaType(getItemViewType());
            boolean isIncomingMessage = !isIncomingType(getItemViewType());

            itemLongClickListener.onMessageInteract(view, getAdapterPosition(), isMedia, isIncomingMessage);
        }
        return true;
    }

    private void onSelectClick(ArrayList<Integer> selectedItemPositions, View view) {
        toggleSelection(selectedItemPositions, getAdapterPosition());
    }

    /**
     * Avatar taps are forwarded only for another user's avatar. Tapping one's own avatar, or
     * tapping with no signed-in user or no message user, does nothing.
     */
    private void onAvatarClick(InboxUser inboxUser, ImageView imageView, View view) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null && inboxUser != null && inboxUser.getInboxUserId() != currentUser.getInboxUserId()) {
            if (itemClickListener != null) {
                itemClickListener.onViewAction(imageView, getAdapterPosition());
            }
        }

    }

    /**
     * The selection list is shared across rows. A row's time label shows only while its position
     * is in that list, and tapping the bubble toggles that entry.
     */
    private void bindTimestamp(View itemView, TextView timestampView, InboxMessage message, int position, ArrayList<Integer> selectedItemPositions) {
        timestampView.setText(DateUtils2.timeAgo(timestampView.getContext(), message.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));

        if (selectedItemPositions.contains(position)) {
            timestampView.setVisibility(View.VISIBLE);
        } else {
            timestampView.setVisibility(View.GONE);
        }

        // The tap listener goes on the view passed in, which bindMessage supplies as the bubble
        // layout.
        itemView.setOnClickListener((View view) -> onSelectClick(selectedItemPositions, view));
    }

    /**
     * Shows the seen text with the seen time for the first record that matches all of these: this
     * message id, a message sent by the current user, a flash duration of 0, and a creation time
     * no later than the seen time. With no signed-in user, an inactive power account or no match,
     * nothing is changed; the caller has already hidden the view.
     */
    private void bindSeenStatus(TextView seenView, InboxMessage message) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null || currentUser.isPowerAccountInactive()) {
            return;
        }

        // Parsed once before the loop. A result of 0 or below fails the messageCreatedAt > 0 test,
        // so no seen line is shown.
        long messageCreatedAt = DateFormatter.parseToMillis(message.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        if (seenTimes != null && activityRef != null && activityRef.get() != null && seenTimes.size() > 0) {
            for (InboxSeenTime seenTime : seenTimes) {
                if (seenTime.getSeenMessageId() ==  message.getId() && message.getUser().getInboxUserId() == currentUser.getInboxUserId()
                        && message.getFlashDuration() == 0 && messageCreatedAt > 0) {

                    String seenAt = seenTime.getSeenAt();
                    if (!TextUtils.isEmpty(seenAt)) {
                        long timeSeen = DateFormatter.parseToMillis(seenAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                        // Example: created at 10:00:00 and seen at 10:00:05 passes, so the line
                        // shows. A seen time earlier than the creation time is skipped and the
                        // loop moves on.
                        if (messageCreatedAt <= timeSeen) {
                            seenView.setVisibility(View.VISIBLE);
                            seenView.setText(String.format(Locale.getDefault(),"%s %s",
                                    activityRef.get().getString(R.string.tw_inbox_seen), MessageAdapter.formatMessageTime(seenAt)));
                            // Stops at the first match so later records can't overwrite the text.
                            return;
                        }
                    }
                }
            }
        }
    }

    private void bindAvatar(final ImageView avatarView, final InboxMessage message, final int position) {
        final InboxUser user = message.getUser();

        // Hidden first so a recycled row doesn't keep the badge from a previous sender.
        ImageView verifiedIcon = binding.verifiedIcon;
        if (verifiedIcon != null) {
            verifiedIcon.setVisibility(View.GONE);
        }

        if (user != null) {
            if (!TextUtils.isEmpty(user.getProfilePhotoUrl())) {
                GlideApp.with(TwineApplication.getInstance()).load(user.getProfilePhotoUrl())
                        .placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar).transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            // On failure, a second request is posted to the main looper with
                            // ".jpg" appended to the same URL, so it runs after this callback
                            // returns. Returning false still lets the error drawable show until
                            // then.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // try again with .jpg extension
                                new Handler(Looper.getMainLooper())
                                        .post(() -> GlideApp.with(TwineApplication.getInstance()).load(user.getProfilePhotoUrl() + ".jpg")
                                                .placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar)
                                                .transition(DrawableTransitionOptions.withCrossFade()).into(avatarView));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.ic_default_avatar);
            }

            // The badge needs the avatar to be VISIBLE, so it never shows on grouped rows where
            // bindMessage set the avatar INVISIBLE.
            if (binding.avatarView != null
                    && binding.avatarView.getVisibility() == View.VISIBLE
                    && binding.verifiedIcon != null && user.isVerified()) {
                binding.verifiedIcon.setVisibility(View.VISIBLE);
            }
        }

        // Set even when the user is null; onAvatarClick then does nothing.
        avatarView.setOnClickListener((View view) -> onAvatarClick(user, avatarView, view));
    }

    protected void bindMessage(final InboxMessage message,
                               final int position,
                               final int itemCount,
                               final int itemViewType,
                               final boolean isEndGroup,
                               final ArrayList<Integer> selectedItemPositions) {
        // A null message leaves the recycled views exactly as they were.
        if (message == null) {
            return;
        }
        if (incoming) {
            // The last item (position itemCount - 1) always gets background_white_item with the
            // avatar shown, whatever its view type.
            if (position == itemCount - 1) {
                binding.messageLayout.setBackgroundResource(R.drawable.background_white_item);
                binding.avatarView.setVisibility(View.VISIBLE);
            } else if (isIncomingType(itemViewType)) {
                // INVISIBLE keeps the avatar's space in the layout while hiding it.
                binding.avatarView.setVisibility(View.INVISIBLE);
                binding.messageLayout.setBackgroundResource(R.drawable.background_white_item_outging);
            } else if (itemViewType != 3 && (!isIncomingType(itemViewType) || itemViewType == 0)) {
                // Types 10–16 were handled above, so this test reduces to itemViewType != 3. Only
                // type 3 reaches the isEndGroup check: at a group's end it shows the avatar,
                // otherwise it hides it.
                binding.avatarView.setVisibility(View.VISIBLE);
                binding.messageLayout.setBackgroundResource(R.drawable.background_white_item);
            } else if (isEndGroup) {
                binding.avatarView.setVisibility(View.VISIBLE);
                binding.messageLayout.setBackgroundResource(R.drawable.background_white_item);
            } else {
                binding.avatarView.setVisibility(View.INVISIBLE);
                binding.messageLayout.setBackgroundResource(R.drawable.background_white_item_outging);
            }

            bindAvatar(binding.avatarView, message, position);
        } else {
            // Hidden up front, and bindSeenStatus only ever sets it VISIBLE, so a recycled row
            // won't keep an old seen line.
            if (binding.seenView != null) {
                binding.seenView.setVisibility(View.GONE);
            }

            // The last item and any row with a type in 10–16 get
            // background_white_item_denim_outgoing. Every other type gets
            // background_white_item_outging_denim. Both are tinted with the primary colour.
            if (position == itemCount - 1) {
                TintUtils.applyTintedBackground(binding.messageLayout, R.drawable.background_white_item_denim_outgoing, R.color.tw_primaryColor);
            } else if (!isIncomingType(itemViewType)) {
                TintUtils.applyTintedBackground(binding.messageLayout, R.drawable.background_white_item_outging_denim, R.color.tw_primaryColor);
            } else if (!isIncomingType(itemViewType) && itemViewType != 0) {
                if (isEndGroup) {
                    TintUtils.applyTintedBackground(binding.messageLayout, R.drawable.background_white_item_denim_outgoing, R.color.tw_primaryColor);
                } else {
                    TintUtils.applyTintedBackground(binding.messageLayout, R.drawable.background_white_item_outging_denim, R.color.tw_primaryColor);
                }
            } else {
                TintUtils.applyTintedBackground(binding.messageLayout, R.drawable.background_white_item_denim_outgoing, R.color.tw_primaryColor);
            }

            // Compared ignoring case, so "FAILED" also shows the icon; any other status, including
            // null, hides it.
            if ("failed".equalsIgnoreCase(message.getStatus())) {
                binding.resendIcon.setVisibility(View.VISIBLE);
                binding.resendIcon.setOnClickListener((View view) -> onRetryClick(message, view));
            } else {
                binding.resendIcon.setVisibility(View.GONE);
            }

            bindSeenStatus(binding.seenView, message);
        }

        bindTimestamp(binding.messageLayout, binding.timeView, message, position, selectedItemPositions);
        // Reports the position at press time. The media subclasses put their own long-click
        // listeners on their content views.
        binding.messageLayout.setOnLongClickListener((View view) -> onLongClick(view));
    }

    /**
     * Removes by value through Integer.valueOf, since remove(int) would remove by index. Example:
     * with [2, 5], pos 5 gives [2] and pos 7 gives [2, 5, 7]. The list changes even for
     * NO_POSITION, but only valid positions are reported. A listener exception is logged, not
     * thrown.
     */
    public void toggleSelection(ArrayList<Integer> selectedItemPositions, int pos) {
        if (selectedItemPositions.contains(pos)) {
            selectedItemPositions.remove(Integer.valueOf(pos));
        } else {
            selectedItemPositions.add(pos);
        }

        try {
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onPositionChanged(pos);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setSeenTimes(ArrayList<InboxSeenTime> seenTimes) {
        this.seenTimes = seenTimes;
    }

    /**
     * Types 10 through 16 inclusive count as incoming; every other value, including 0 and 3, does
     * not.
     */
    public static boolean isIncomingType(int conversationType) {
        switch (conversationType) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only view types 10 and 20 count as media.
     */
    protected boolean isMediaType(int conversationType) {
        return conversationType == 10
                || conversationType == 20;
    }
}
