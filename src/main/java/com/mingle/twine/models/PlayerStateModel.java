/*
 * Pairs a player state code with the audio message it applies to, and copies that state onto the
 * message when constructed.
 */
package com.mingle.twine.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerStateModel {
    public static final int STATE_NONE = -1;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_BUFFERING = 3;

    /**
     * Marks ints meant to hold a STATE_ value; with source retention it leaves nothing in compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {
    }

    private int playerState;
    private AudioMessageModel audioMessageModel;

    public PlayerStateModel(@PlayerState int playerState, AudioMessageModel audioMessageModel) {
        this.playerState = playerState;
        this.audioMessageModel = audioMessageModel;
        // This changes the passed message, and a null audioMessageModel throws
        // NullPointerException here.
        this.audioMessageModel.setState(playerState);
    }

    public AudioMessageModel getAudioMessageModel() {
        return audioMessageModel;
    }

    public int getPlayerState() {
        return playerState;
    }
}
