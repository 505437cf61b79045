/*
 * Binds a text message with an optional link preview. After the base bind it shows the trimmed
 * text and then picks a preview source. A stored thumbnail URL comes first. Next is a YouTube id
 * parsed once from the text and cached on the message. Last is the first image URL found among the
 * text's links, delivered through a callback. Tapping a preview opens the video in YouTube or
 * shows the image in a full-screen dialog pager. An image URL from the callback is written into
 * the message, and the conversation is synced through InboxService.
 */
package com.mingle.twine.inbox.holder.flash.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mingle.UKCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.PhotosViewPagerBinding;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.inbox.binding.LinkMessageViewHolder;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.YouTubeUtils;
import com.mingle.twine.views.customviews.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TextMessageViewHolder extends MessageViewHolder {
    /**
     * Same binding as the base class, typed to reach the text, thumbnail and play icon.
     */
    private final LinkMessageViewHolder binding7;

    public TextMessageViewHolder(final LinkMessageViewHolder binding,
                                final MessageAdapter.ViewEventListener clickListener,
                                final MessageAdapter.MessageInteractionListener longClickListener,
                                final MessageAdapter.MessageListener deleteListener,
                                final Activity activity,
                                final boolean incoming) {
        super(binding, clickListener, longClickListener, deleteListener, activity, incoming);
        binding7 = binding;
    }

    /**
     * Hidden when neither a URL nor an id is given. Otherwise a tap opens the preview and any
     * long-click listener is removed. A direct URL wins over the YouTube id, whose thumbnail
     * address comes from YouTubeUtils.
     */
    private void bindLinkPreview(final ImageView thumbnailImage, final String thumbnailUrl, final String youtubeId) {
        if (TextUtils.isEmpty(thumbnailUrl) && TextUtils.isEmpty(youtubeId)) {
            thumbnailImage.setVisibility(View.GONE);
        } else {
            thumbnailImage.setVisibility(View.VISIBLE);
            thumbnailImage.setOnClickListener((View view) -> showPreviewImage(youtubeId, thumbnailUrl, view));
            thumbnailImage.setOnLongClickListener(null);
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                GlideApp.with(TwineApplication.getInstance()).load(thumbnailUrl).into(thumbnailImage);
            } else {
                GlideApp.with(TwineApplication.getInstance()).load(YouTubeUtils.getThumbnailUrl(youtubeId)).into(thumbnailImage);
            }
        }
    }

    /**
     * Looks up the conversation by id and asks InboxService to sync it. Skipped when the service
     * or the conversation is null.
     */
    private void deleteConversation(final int conversationId) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            InboxConversation conversation = inboxService.getConversation(conversationId);
            if (conversation != null) {
                inboxService.syncConversation(conversation);
            }
        }
    }

    /**
     * Runs from the image-URL search callback. A non-null URL is stored as the message's
     * thumbnail, so later binds of that message take the stored-thumbnail branch instead of
     * searching again. A null result hides the preview but still triggers the sync.
     */
    private void applyEditedText(InboxMessage message, final String editedText) {
        message.setThumbnailUrl(editedText);
        deleteConversation(message.getConversationId());
        if (editedText != null) {
            bindLinkPreview(binding7.thumbnailImage, editedText, null);
        } else {
            binding7.thumbnailImage.setVisibility(View.GONE);
        }
    }

    private void showPreviewImage(final String youtubeId, final String url, View v) {
        Activity activity = activityRef.get();
        // A YouTube id takes priority over the image URL. The image dialog is built only while the
        // activity is still available.
        if (!TextUtils.isEmpty(youtubeId)) {
            YouTubeUtils.openInYouTube(activity, youtubeId);
        } else if (activity != null) {
            PhotosViewPagerBinding dialogBinding = PhotosViewPagerBinding.inflate(LayoutInflater.from(activity));
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog_FullScreen).create();
            // The dialog is shown before its content is set; the later setContentView puts the
            // pager into the shown window.
            dialog.show();

            ArrayList<String> imageLink = new ArrayList<>();
            imageLink.add(url);

            // A one-item pager; tapping the image dismisses the dialog.
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(activity, imageLink, "",
                    view -> dialog.dismiss(), null, ImageView.ScaleType.FIT_CENTER);

            dialogBinding.viewPager.setAdapter(pagerAdapter);
            dialog.setContentView(dialogBinding.getRoot());
        }
    }

    @Override
    public void bindMessage(final InboxMessage message,
                            final int position,
                            final int itemCount,
                            final int conversationType,
                            final boolean isEndGroup,
                            final ArrayList<Integer> selectedItemPositions) {
        super.bindMessage(message, position, itemCount, conversationType, isEndGroup, selectedItemPositions);

        if (message == null) {
            return;
        }

        String text = message.getContent();
        // Reset on every bind, so a recycled row shows the play icon only when a YouTube id is
        // found below.
        binding7.playIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)) {
            // parse the thumbnail

            binding7.messageText.setVisibility(View.VISIBLE);
            // Text containing "Sticker" (case-sensitive) hides the text view, but the preview
            // search below still runs on that text.
            if (!text.contains("Sticker")) {
                binding7.messageText.setText(emojiText(text.trim(), false));
            } else {
                binding7.messageText.setText("");
                binding7.messageText.setVisibility(View.GONE);
            }

            // Hidden first; each branch below makes it visible again only when it has something to
            // load.
            binding7.thumbnailImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message.getThumbnailUrl())) {
                bindLinkPreview(binding7.thumbnailImage, message.getThumbnailUrl(), null);
            } else {
                String youtubeId;
                // The parsed flag caches the result, null included, so extraction from the text
                // runs only once per message object.
                if (message.isParsedYoutubeId()) {
                    youtubeId = message.getYoutubeId();
                } else {
                    youtubeId = YouTubeUtils.extractVideoId(text);
                    message.setParsedYoutubeId(true);
                    message.setYoutubeId(youtubeId);
                }

                if (youtubeId != null) {
                    bindLinkPreview(binding7.thumbnailImage, null, youtubeId);
                    binding7.playIcon.setVisibility(View.VISIBLE);
                } else {
                    List<String> urls = YouTubeUtils.extractUrls(text);
                    if (urls.isEmpty()) {
                        binding7.thumbnailImage.setVisibility(View.GONE);
                    } else {
                        // The preview stays hidden until the callback passes an image URL to
                        // applyEditedText.
                        YouTubeUtils.findFirstImageUrl(urls, imageUrl -> applyEditedText(message, imageUrl));
                    }
                }
            }

        } else {
            binding7.messageText.setVisibility(View.GONE);
            binding7.thumbnailImage.setVisibility(View.GONE);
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
