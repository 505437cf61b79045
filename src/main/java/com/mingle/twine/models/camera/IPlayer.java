package com.mingle.twine.models.camera;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Plays one video at a time and reports its state
 */
public interface IPlayer {

    void play(Uri videoUri);

    void pause();

    boolean isPlaying();

    void release();

    void setPlayerCallback(PlayerCallback callback);

    interface PlayerCallback {
        void onPlaybackStateChanged(@NotNull PlaybackState playbackState);

        void onPlaybackCompleted(@NotNull Uri videoUri);
    }

    class SimplePlayerCallback implements PlayerCallback {
        @Override
        public void onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        }

        @Override
        public void onPlaybackCompleted(@NotNull Uri videoUri) {
        }
    }
}
