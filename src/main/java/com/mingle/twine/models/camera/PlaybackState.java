package com.mingle.twine.models.camera;

/**
 * Where the video review player is
 */
public class PlaybackState {

    public enum State {
        STATE_NONE, STATE_BUFFERING, STATE_PLAYING, STATE_PAUSED, STATE_STOPPED
    }

    private final State state;

    public PlaybackState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
