package com.mingle.twine.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t;

import com.mingle.twine.base.viewmodel.BaseViewModel;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.SingleLiveEvent;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.facebook.Utils;
import com.mingle.twine.utils.facebook.model.Album;
import com.thin.downloadmanager.c;
import com.thin.downloadmanager.d;
import com.thin.downloadmanager.g_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import k.d.k0.b;

public class FacebookAlbumsViewModel extends BaseViewModel {
    private Uri downloadUri;
    private final FacebookHelper facebookHelper;
    private final c downloadManager;

    private final t<List<Album>> albums = new SingleLiveEvent<>();
    private final t<String> errorMessage = new SingleLiveEvent<>();
    private final t<Intent> downloadIntent = new SingleLiveEvent<>();
    private final t<Collection<String>> selectedImages = new SingleLiveEvent<>();
    private final t<Collection<String>> selectedVideos = new SingleLiveEvent<>();

    private String nextPageToken;
    private b subscription;

    public FacebookAlbumsViewModel(Application application, FacebookHelper facebookHelper, c downloadManager) {
        super(application);
        this.facebookHelper = facebookHelper;
        this.downloadManager = downloadManager;

        // Without the photos permission, request it directly when logged in, else through a login
        if (hasPermission()) {
            loadAlbums();
        } else {
            if (isLoggedIn()) {
                selectedImages.o(FacebookHelper.PERMISSION_USER_PHOTOS);
            } else {
                selectedVideos.o(FacebookHelper.PERMISSION_USER_PHOTOS);
            }
        }
    }

    private final g_2 downloadCallback = new g_2() {
        @Override
        public void b(d downloadRequest, long total, long current, int progress) {
        }

        @Override
        public void a(d downloadRequest) {
            loading.o(Boolean.FALSE);
            if (downloadUri != null) {
                Intent intent = new Intent();
                intent.setData(downloadUri);
                downloadIntent.o(intent);
            }
        }

        @Override
        public void c(d downloadRequest, int error, String message) {
            loading.o(Boolean.FALSE);
            errorMessage.o(message);
        }
    };

    private void onAlbumsLoaded(Utils.DataResult response){
        loading.o(Boolean.FALSE);
        List items = albums.getValue();
        if (items != null) {
            items.addAll(response.data);
            albums.o(new ArrayList<>(items));
        }
        nextPageToken = response.paging.getNext();
    }

    private void onAlbumsError(Throwable error){
        loading.o(Boolean.FALSE);
    }

    private d createDownloadRequest(String url, g_2 callback) {
        Uri uri = Uri.parse(url);
        this.downloadUri = Uri.parse(CommonUtils.getCacheDirPath(getApplication()) + CommonUtils.randomId());
        d request = new d(uri);
        request.r(downloadUri);
        request.A(d.a.HIGH);
        request.C(callback);
        return request;
    }

    public boolean isLoggedIn(){
        return facebookHelper.isLoggedIn();
    }

    public void loadNextPage() {
        if (TextUtils.isEmpty(nextPageToken)) {
            return;
        }
        loading.o(Boolean.TRUE);
        subscription = TwineRepository.getInstance().fetchFbAlbumsNext(nextPageToken)
                .subscribe(this::onAlbumsLoaded, this::onAlbumsError);
    }

    public void loadAlbums() {
        facebookHelper.fetchAlbums(new FacebookHelper.FbDataCallback<Album>() {
            @Override
            public void onError(String error) {
                loading.o(Boolean.FALSE);
                errorMessage.o(error);
            }

            @Override
            public void onStart() {
                loading.o(Boolean.TRUE);
            }

            @Override
            public void onSuccess(List<Album> data, String nextPage) {
                loading.o(Boolean.FALSE);
                albums.o(data);
                nextPageToken = nextPage;
            }
        });
    }

    @Override
    protected void onCleared() {
        downloadManager.a();
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        super.onCleared();
    }

    public void download(String url) {
        if (url == null) {
            return;
        }
        loading.o(Boolean.TRUE);
        downloadManager.b(createDownloadRequest(url, downloadCallback));
    }

    public LiveData<List<Album>> getAlbums() {
        return albums;
    }

    public LiveData<Intent> getDownloadIntent() {
        return downloadIntent;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Collection<String>> getSelectedImages() {
        return selectedImages;
    }

    public LiveData<Collection<String>> getSelectedVideos() {
        return selectedVideos;
    }

    public boolean hasPermission() {
        return facebookHelper.hasPhotosPermission();
    }


}
