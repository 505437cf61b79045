// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.Map;

/** The app-wide entry point: one ExoCreator per Config. */
public final class ToroExo {
    private static ToroExo instance;

    private final Context context;
    private final Map<Config, ExoCreator> creators = new HashMap<>();

    private ToroExo(Context context) {
        this.context = context;
    }

    public static synchronized ToroExo with(Context context) {
        if (instance == null) instance = new ToroExo(context.getApplicationContext());
        return instance;
    }

    public synchronized ExoCreator getCreator(Config config) {
        ExoCreator creator = creators.get(config);
        if (creator == null) {
            creator = new DefaultExoCreator(context, config);
            creators.put(config, creator);
        }
        return creator;
    }

    private static final class DefaultExoCreator implements ExoCreator {
        private final Context context;
        private final Config config;
        private final DataSource.Factory dataSourceFactory;

        DefaultExoCreator(Context context, Config config) {
            this.context = context;
            this.config = config;
            DataSource.Factory upstream = config.dataSourceFactory != null ? config.dataSourceFactory
                    : new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Toro"));
            this.dataSourceFactory = config.cache == null ? upstream
                    : new CacheDataSource.Factory().setCache(config.cache).setUpstreamDataSourceFactory(upstream);
        }

        @Override
        public SimpleExoPlayer createPlayer() {
            return new SimpleExoPlayer.Builder(context).build();
        }

        @Override
        public MediaSource createMediaSource(Uri uri, String fileExt) {
            return config.mediaSourceBuilder.buildMediaSource(uri, dataSourceFactory);
        }
    }
}
