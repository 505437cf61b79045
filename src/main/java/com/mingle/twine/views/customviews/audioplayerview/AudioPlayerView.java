package com.mingle.twine.views.customviews.audioplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A voice message's player: a play / pause button, how far it has played, and its length. */
public class AudioPlayerView extends LinearLayout {
    private static final int PROGRESS_MAX = 1000;

    /** Hears the play / pause button. */
    public interface OnPlayPauseClickListener {
        void onPlayPauseClick();
    }

    private final ImageView playPauseButton;
    private final ProgressBar progressBar;
    private final TextView mediaInfoText;
    private OnPlayPauseClickListener playPauseClickListener;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);

        playPauseButton = new ImageView(context);
        playPauseButton.setPadding(padding, padding, padding, padding);
        playPauseButton.setOnClickListener(v -> {
            if (playPauseClickListener != null) playPauseClickListener.onPlayPauseClick();
        });
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(PROGRESS_MAX);
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mediaInfoText = new TextView(context);
        mediaInfoText.setPadding(padding, 0, padding, 0);
        addView(mediaInfoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        showStopped();
    }

    /** Shows the message's length (or other text about it). */
    public void setMediaInfo(String mediaInfo) {
        mediaInfoText.setText(mediaInfo);
    }

    /** Shows how far it has played, from 0 to 1. */
    public void setProgress(float progress) {
        progressBar.setProgress(Math.round(Math.max(0f, Math.min(1f, progress)) * PROGRESS_MAX));
    }

    public void setOnPlayPauseClickListener(OnPlayPauseClickListener listener) {
        playPauseClickListener = listener;
    }

    public void showPlaying() {
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void showPaused() {
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void showStopped() {
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        progressBar.setProgress(0);
    }
}
