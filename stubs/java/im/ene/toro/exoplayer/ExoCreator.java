// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

/** Makes players and media sources for one Config. */
public interface ExoCreator {
    SimpleExoPlayer createPlayer();

    MediaSource createMediaSource(Uri uri, String fileExt);
}
