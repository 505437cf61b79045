// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

/** How players get their media: an optional cache, the upstream data source and the MediaSourceBuilder. */
public final class Config {
    final Cache cache;
    final MediaSourceBuilder mediaSourceBuilder;
    final DataSource.Factory dataSourceFactory;

    private Config(Cache cache, MediaSourceBuilder mediaSourceBuilder, DataSource.Factory dataSourceFactory) {
        this.cache = cache;
        this.mediaSourceBuilder = mediaSourceBuilder;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Builder {
        private Cache cache;
        private MediaSourceBuilder mediaSourceBuilder = MediaSourceBuilder.DEFAULT;
        private DataSource.Factory dataSourceFactory;

        public Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder setMediaSourceBuilder(MediaSourceBuilder mediaSourceBuilder) {
            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

        public Builder setDataSourceFactory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            return this;
        }

        public Config build() {
            return new Config(cache, mediaSourceBuilder, dataSourceFactory);
        }
    }
}
