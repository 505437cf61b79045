package com.mingle.sticker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.b0;

import com.mingle.sticker.data.giphy.GiphyDataSource;
import com.mingle.sticker.data.giphy.GiphyDataSourceFactory;
import com.mingle.sticker.data.giphy.GiphyRepository;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.network.GiphyServiceFactory;
import com.mingle.sticker.network.Listing;

public class GiphySearchManager {
    private static GiphySearchManager instance;
    private GiphyDataSourceFactory dataSource;
    private GiphyRepository service;

    public static GiphySearchManager getInstance() {
        if (instance == null)
            instance = new GiphySearchManager();
        return instance;
    }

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

    @SuppressWarnings("unchecked")
    public Listing<GiphyData> search(String prefix) {
        cancelSearch();
        dataSource = new GiphyDataSourceFactory(service, prefix);

        f.q.i_2.f_2 config = new f.q.i_2.f_2.a()
                .d(15)
                .e(5)
                .b(false)
                .c(20)
                .a();

        LiveData pagedList = new f.q.f_2<>(dataSource, config).a();
        LiveData refreshState = b0.b(dataSource.getSourceLiveData(), GiphyDataSource::getState);
        return new Listing<GiphyData>(pagedList, refreshState);
    }
}
