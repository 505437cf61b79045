// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.media.PlaybackInfo;

/** One media item's player: made on prepare, fed the media, released on release. */
public class ExoPlayable {
    private final ExoCreator creator;
    private final Uri mediaUri;
    private final String fileExt;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private PlaybackInfo playbackInfo = new PlaybackInfo();

    public ExoPlayable(ExoCreator creator, Uri mediaUri, String fileExt) {
        this.creator = creator;
        this.mediaUri = mediaUri;
        this.fileExt = fileExt;
    }

    void prepare(PlaybackInfo info) {
        if (info != null) playbackInfo = info;
        if (player == null) {
            player = creator.createPlayer();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    onErrorMessage(String.valueOf(error.getMessage()));
                }
            });
            player.setMediaSource(creator.createMediaSource(mediaUri, fileExt));
            if (playbackInfo.getResumeWindow() != C.INDEX_UNSET) {
                player.seekTo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
            }
            player.setVolume(playbackInfo.getVolumeInfo().getVolume());
            player.prepare();
        }
        if (playerView != null) playerView.setPlayer(player);
    }

    void setPlayerView(PlayerView view) {
        if (playerView != null && playerView != view) playerView.setPlayer(null);
        playerView = view;
        if (view != null) view.setPlayer(player);
    }

    void play() {
        if (player != null) player.setPlayWhenReady(true);
    }

    void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    PlaybackInfo getPlaybackInfo() {
        if (player != null) {
            PlaybackInfo latest = new PlaybackInfo(player.getCurrentWindowIndex(), Math.max(0, player.getCurrentPosition()));
            latest.getVolumeInfo().setVolume(playbackInfo.getVolumeInfo().getVolume());
            playbackInfo = latest;
        }
        return playbackInfo;
    }

    void release() {
        setPlayerView(null);
        if (player != null) {
            getPlaybackInfo();
            player.release();
            player = null;
        }
    }

    /** Called with the message of a playback error. */
    protected void onErrorMessage(String message) {
        Log.w("ExoPlayable", "playback error: " + message);
    }
}
