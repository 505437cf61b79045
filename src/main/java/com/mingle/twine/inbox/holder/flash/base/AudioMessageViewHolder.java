/*
 * Binds a voice-message row. The base bind first lays out the bubble, avatar, timestamp and seen
 * state; this class then makes the bubble transparent and wires an AudioPlayerView to the
 * AudioPlayer handed in. The view shows playing, paused or stopped from the attached audio's state
 * code, along with its progress. A tap starts playback from a local file or the remote URL, or
 * pauses. A long press reaches the interaction listener only for view types outside 10–16.
 */
package com.mingle.twine.inbox.holder.flash.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mingle.UKCupid.R;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.adapters.MessageAdapter;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.utils.audio.AudioPlayer;
import com.mingle.twine.views.customviews.audioplayerview.AudioPlayerView;

import java.io.File;
import java.util.ArrayList;

public class AudioMessageViewHolder extends MessageViewHolder {
    /**
     * The same binding object given to the base class, kept under its own type so the audio player
     * view can be reached.
     */
    private final com.mingle.twine.inbox.binding.AudioMessageViewHolder binding2;
    /**
     * Player supplied by the caller; this holder only calls play and pause on it.
     */
    private final AudioPlayer audioPlayer;

    public AudioMessageViewHolder(final AudioPlayer audioPlayer,
                                  final com.mingle.twine.inbox.binding.AudioMessageViewHolder binding,
                                  final MessageAdapter.ViewEventListener clickListener,
                                  final MessageAdapter.MessageInteractionListener longClickListener,
                                  final MessageAdapter.MessageListener deleteListener,
                                  final Activity activity,
                                  final boolean incoming) {
        super(binding, clickListener, longClickListener, deleteListener, activity, incoming);
        this.binding2 = binding;
        this.audioPlayer = audioPlayer;
    }


    /**
     * Returns true on every path, so the long press is always consumed. The listener is called
     * only when the view type is outside 10–16, so isIncomingMessage is always true here and
     * isMedia is true only for type 20.
     */
    private boolean onAudioLongClick(int position, View view) {
        if (itemLongClickListener != null) {
            if (!isIncomingType(getItemViewType())) {
                boolean isMedia = isMediaType(getItemViewType());
                boolean isIncomingMessage = !isIncomingType(getItemViewType());

                itemLongClickListener.onMessageInteract(view, position, isMedia, isIncomingMessage);
            }
        }
        return true;
    }

    /**
     * Any state other than 1 starts playback, including 3, which bindAudio draws as paused; state
     * 1 pauses. The local path is used only when the message is local, the path is non-empty and
     * the file exists; otherwise the attached audio URL is used. The chosen source is paired with
     * the message id.
     */
    private void onAudioPlayPause(final InboxMessage message) {
        // state 1 means the audio is playing
        if (message.getAttachedAudio().getState() != 1) {
            String audioSource = message.isLocal()
                    && !TextUtils.isEmpty(message.getAudioPath()) && new File(message.getAudioPath()).exists()
                    ? message.getAudioPath() : message.getAttachedAudio().getAudioUrl();

            AudioMessageModel audioModel =
                    new AudioMessageModel(message.getId(), audioSource);
            audioPlayer.play(audioModel);
        } else {
            audioPlayer.pause();
        }
    }

    private void bindAudio(AudioPlayerView audioView, InboxMessage message, int position) {
        // Shown only when there is attached audio and at least one source, a local path or a
        // remote URL. Otherwise the view is hidden, so a recycled row doesn't keep an earlier
        // row's player.
        if (message.getAttachedAudio() != null && (!TextUtils.isEmpty(message.getAudioPath()) || !TextUtils.isEmpty(message.getAttachedAudio().getAudioUrl()))) {
            audioView.setVisibility(View.VISIBLE);
            audioView.setMediaInfo(DateFormatter.formatDuration(message.getAttachedAudio().getDuration()));
            // The position is captured at bind time, unlike the base long click, which reads
            // getAdapterPosition when the press happens.
            audioView.setOnLongClickListener((View view) -> onAudioLongClick(position, view));

            // State 1 is drawn as playing and 3 as paused; any other value, for example 0, is
            // drawn as stopped.
            if (message.getAttachedAudio().getState() == 1) {
                audioView.showPlaying();
            } else if (message.getAttachedAudio().getState() == 3) {
                audioView.showPaused();
            } else {
                audioView.showStopped();
            }
            audioView.setProgress(message.getAttachedAudio().getProgress());
            // The lambda captures this message object, so the state checked on tap is whatever
            // that object holds at that moment.
            audioView.setOnPlayPauseClickListener(() -> onAudioPlayPause(message));

        } else {
            audioView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMessage(InboxMessage message, int position, int itemCount, int conversationType, boolean isEndGroup, ArrayList<Integer> selectedItemPositions) {
        super.bindMessage(message, position, itemCount, conversationType, isEndGroup, selectedItemPositions);
        // Runs after the base bind, so this transparent colour replaces the bubble background set
        // there.
        binding2.messageLayout.setBackgroundColor(
                ContextCompat.getColor(binding2.messageLayout.getContext(), R.color.tw_transparent_color));
        bindAudio(binding2.audioPlayer, message, position);
    }
}
