// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.exoplayer;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/** Plays a ToroPlayer's media in its player view (when that is a PlayerView). */
public class ExoPlayerViewHelper {
    private final ToroPlayer player;
    private final ExoPlayable playable;

    public ExoPlayerViewHelper(ToroPlayer player, ExoPlayable playable) {
        this.player = player;
        this.playable = playable;
    }

    public void initialize(Container container, PlaybackInfo playbackInfo) {
        playable.prepare(playbackInfo);
        View view = player.getPlayerView();
        if (view instanceof PlayerView) playable.setPlayerView((PlayerView) view);
    }

    public void play() {
        playable.play();
    }

    public void pause() {
        playable.pause();
    }

    public boolean isPlaying() {
        return playable.isPlaying();
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        return playable.getPlaybackInfo();
    }

    public void release() {
        playable.release();
    }
}
