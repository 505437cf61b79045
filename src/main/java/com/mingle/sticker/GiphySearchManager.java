/*
 * Single access point for GIPHY sticker lookups. setApiKey must run before trendingStickers or
 * search, because service stays null until it does. search drops any earlier search, builds a
 * data-source factory for the query, and returns paged results together with a refresh-state
 * stream. dataSource holds the live query, so only one search is active at a time.
 */
package com.mingle.sticker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mingle.sticker.data.giphy.GiphyDataSource;
import com.mingle.sticker.data.giphy.GiphyDataSourceFactory;
import com.mingle.sticker.data.giphy.GiphyRepository;
import com.mingle.sticker.models.Giphy;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.network.GiphyServiceFactory;
import com.mingle.sticker.network.Listing;

import io.reactivex.Single;

public class GiphySearchManager {
    private static GiphySearchManager instance;
    private GiphyDataSourceFactory dataSource;
    private GiphyRepository service;

    public static GiphySearchManager getInstance() {
        if (instance == null)
            instance = new GiphySearchManager();
        return instance;
    }

    /**
     * Disposes the data source the factory currently exposes, then forgets the factory; calling it
     * with no search running does nothing.
     */
    public void cancelSearch() {
        if (dataSource != null) {
            GiphyDataSource currentDataSource = dataSource.getSourceLiveData().getValue();
            if (currentDataSource != null)
                currentDataSource.dispose();
            dataSource = null;
        }
    }

    public void setApiKey(String apiKey) {
        service = new GiphyRepositoryImpl(GiphyServiceFactory.createGiphyService(apiKey));
    }

    // the first page of GIPHY's trending stickers, for the emoji panel
    public Single<Giphy> trendingStickers() {
        return service.getTrendingStickers(25, 0);
    }

    @SuppressWarnings("unchecked")
    public Listing<GiphyData> search(String prefix) {
        // The old search is cancelled first, so its source cannot keep loading into a listing
        // nobody observes.
        cancelSearch();
        dataSource = new GiphyDataSourceFactory(service, prefix);

        // Pages of 5 items with a first-load hint of 20; at most 15 items are kept in memory, and
        // unloaded items are left out instead of shown as placeholders.
        PagedList.Config config = new PagedList.Config.Builder()
                .setMaxSize(15)
                .setPageSize(5)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(20)
                .build();

        LiveData pagedList = new LivePagedListBuilder<>(dataSource, config).build();
        // switchMap follows whichever source the factory currently exposes, so the state stays
        // linked when the factory hands out a new source.
        LiveData refreshState = Transformations.switchMap(dataSource.getSourceLiveData(), GiphyDataSource::getState);
        return new Listing<GiphyData>(pagedList, refreshState);
    }
}
