package com.mingle.twine.models.camera;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mingle.twine.views.scalableview.CustomExoPlayerView;

/**
 * Shows a video player in a player view and follows the screen's lifecycle: pauses when it stops,
 * releases the player when it is destroyed
 */
public class VideoController implements LifecycleObserver {
    private final VideoPlayer player;

    public VideoController(VideoPlayer player, CustomExoPlayerView playerView) {
        this.player = player;
        playerView.setPlayer(player.getPlayer());
    }

    public void setPlayerCallback(IPlayer.PlayerCallback callback) {
        player.setPlayerCallback(callback);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void play(Uri videoUri) {
        player.play(videoUri);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void pause() {
        player.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        player.release();
    }
}
