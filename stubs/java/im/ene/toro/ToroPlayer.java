// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/** A list item that plays media. */
public interface ToroPlayer {
    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    int getPlayerOrder();
}
