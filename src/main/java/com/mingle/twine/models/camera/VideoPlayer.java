package com.mingle.twine.models.camera;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * ExoPlayer behind the video review screen
 */
public class VideoPlayer implements IPlayer {
    private final SimpleExoPlayer player;
    private PlayerCallback callback;
    private Uri videoUri;

    public VideoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                notifyState();
                if (state == Player.STATE_ENDED && callback != null && videoUri != null) {
                    callback.onPlaybackCompleted(videoUri);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                notifyState();
            }
        });
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void play(Uri videoUri) {
        if (!videoUri.equals(this.videoUri) || player.getPlaybackState() == Player.STATE_IDLE
                || player.getPlaybackState() == Player.STATE_ENDED) {
            this.videoUri = videoUri;
            player.setMediaItem(MediaItem.fromUri(videoUri));
            player.prepare();
        }
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    private void notifyState() {
        if (callback == null) {
            return;
        }
        PlaybackState.State state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = PlaybackState.State.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = player.isPlaying() ? PlaybackState.State.STATE_PLAYING : PlaybackState.State.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackState.State.STATE_STOPPED;
                break;
            default:
                state = PlaybackState.State.STATE_NONE;
                break;
        }
        callback.onPlaybackStateChanged(new PlaybackState(state));
    }
}
