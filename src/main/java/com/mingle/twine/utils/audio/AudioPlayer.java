/*
 * Contract for an audio message player: play, pause and release control playback, and listeners
 * added with addListener2 receive state, track-change and error events.
 */
package com.mingle.twine.utils.audio;

import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.PlayerStateModel;

public interface AudioPlayer {
    void play(AudioMessageModel message);

    void pause();

    void release();

    void addListener2(PlayerListener listener);

    interface PlayerListener {
        void onStateChanged(PlayerStateModel state);

        void onTrackStarted(AudioMessageModel current);

        void onTrackChanged(AudioMessageModel prev, AudioMessageModel current);

        void onError(String error);
    }
}
