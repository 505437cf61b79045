// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Makes the MediaSource for a progressive media URI. */
public interface MediaSourceBuilder {
    MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory);

    MediaSourceBuilder DEFAULT = (uri, factory) -> new ProgressiveMediaSource.Factory(factory).createMediaSource(uri);

    MediaSourceBuilder LOOPING = (uri, factory) -> new LoopingMediaSource(DEFAULT.buildMediaSource(uri, factory));
}
