/*
 * Lists the user's Facebook albums page by page and downloads a chosen image into the app cache,
 * handing results to the screen as one-shot LiveData events. The constructor either starts the
 * first album fetch through FacebookHelper or posts the photos permission to one of two events for
 * the screen to act on. Later pages come from TwineRepository using the token kept in
 * nextPageToken, and the Disposable in subscription stops page requests from overlapping.
 * Downloads go through the injected DownloadManager. The destination URI is remembered so the
 * completion callback can wrap it in an Intent, and onCleared releases the manager and disposes
 * any pending page request.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mingle.twine.base.viewmodel.BaseViewModel;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.SingleLiveEvent;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.facebook.Utils;
import com.mingle.twine.utils.facebook.model.Album;
import com.thin.downloadmanager.DownloadManager;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class FacebookAlbumsViewModel extends BaseViewModel {
    /**
     * Destination of the most recent request built by createDownloadRequest, read by
     * downloadCallback once a download finishes.
     */
    private Uri downloadUri;
    private final FacebookHelper facebookHelper;
    private final DownloadManager downloadManager;

    /**
     * These SingleLiveEvent fields carry values to the screen as events; albums also holds the
     * list that later pages are appended to.
     */
    private final MutableLiveData<List<Album>> albums = new SingleLiveEvent<>();
    private final MutableLiveData<String> errorMessage = new SingleLiveEvent<>();
    private final MutableLiveData<Intent> downloadIntent = new SingleLiveEvent<>();
    private final MutableLiveData<Collection<String>> selectedImages = new SingleLiveEvent<>();
    private final MutableLiveData<Collection<String>> selectedVideos = new SingleLiveEvent<>();

    /**
     * Paging token from the last successful fetch; a null or empty token ends paging in
     * loadNextPage.
     */
    private String nextPageToken;
    private Disposable subscription;

    public FacebookAlbumsViewModel(Application application, FacebookHelper facebookHelper, DownloadManager downloadManager) {
        super(application);
        this.facebookHelper = facebookHelper;
        this.downloadManager = downloadManager;

        // Without the photos permission, request it directly when logged in, else through a login
        if (hasPermission()) {
            loadAlbums();
        } else {
            if (isLoggedIn()) {
                selectedImages.setValue(FacebookHelper.PERMISSION_USER_PHOTOS);
            } else {
                selectedVideos.setValue(FacebookHelper.PERMISSION_USER_PHOTOS);
            }
        }
    }

    /**
     * One listener serves every download: each outcome clears the loading flag, then completion
     * emits an Intent whose data is downloadUri and failure emits the library's message.
     */
    private final DownloadStatusListenerV1 downloadCallback = new DownloadStatusListenerV1() {
        @Override
        public void onProgress(DownloadRequest downloadRequest, long total, long current, int progress) {
        }

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            loading.setValue(Boolean.FALSE);
            if (downloadUri != null) {
                Intent intent = new Intent();
                intent.setData(downloadUri);
                downloadIntent.setValue(intent);
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int error, String message) {
            loading.setValue(Boolean.FALSE);
            errorMessage.setValue(message);
        }
    };

    private void onAlbumsLoaded(Utils.DataResult response){
        loading.setValue(Boolean.FALSE);
        // If no first page has been set, albums has no value, so the new items are dropped and
        // only the token is updated. Copying into a new ArrayList gives observers a distinct list
        // instance for each page.
        List items = albums.getValue();
        if (items != null) {
            items.addAll(response.data);
            albums.setValue(new ArrayList<>(items));
        }
        nextPageToken = response.paging.getNext();
    }

    private void onAlbumsError(Throwable error){
        loading.setValue(Boolean.FALSE);
    }

    /**
     * The destination is the cache directory path joined by plain string concatenation to a random
     * id; the resulting URI is also stored in downloadUri, replacing any earlier value.
     */
    private DownloadRequest createDownloadRequest(String url, DownloadStatusListenerV1 callback) {
        Uri uri = Uri.parse(url);
        this.downloadUri = Uri.parse(CommonUtils.getCacheDirPath(getApplication()) + CommonUtils.randomId());
        DownloadRequest request = new DownloadRequest(uri);
        request.setDestinationURI(downloadUri);
        request.setPriority(DownloadRequest.Priority.HIGH);
        request.setStatusListener(callback);
        return request;
    }

    public boolean isLoggedIn(){
        return facebookHelper.isLoggedIn();
    }

    /**
     * Returns without work when there is no token or when an earlier next-page subscription is
     * still active, so repeated triggers start at most one request at a time.
     */
    public void loadNextPage() {
        if (TextUtils.isEmpty(nextPageToken)) {
            return;
        }
        if (subscription != null && !subscription.isDisposed()) {
            return;
        }
        loading.setValue(Boolean.TRUE);
        subscription = TwineRepository.getInstance().fetchFbAlbumsNext(nextPageToken)
                .subscribe(this::onAlbumsLoaded, this::onAlbumsError);
    }

    public void loadAlbums() {
        // onStart raises the loading flag, and onSuccess replaces the album list with the first
        // page and stores the token that loadNextPage uses afterwards.
        facebookHelper.fetchAlbums(new FacebookHelper.FbDataCallback<Album>() {
            @Override
            public void onError(String error) {
                loading.setValue(Boolean.FALSE);
                errorMessage.setValue(error);
            }

            @Override
            public void onStart() {
                loading.setValue(Boolean.TRUE);
            }

            @Override
            public void onSuccess(List<Album> data, String nextPage) {
                loading.setValue(Boolean.FALSE);
                albums.setValue(data);
                nextPageToken = nextPage;
            }
        });
    }

    @Override
    protected void onCleared() {
        // Releases the download manager and disposes any in-flight page request before the base
        // class cleanup runs.
        downloadManager.release();
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        super.onCleared();
    }

    public void download(String url) {
        // A null URL is ignored without touching the loading flag; otherwise loading stays true
        // until downloadCallback reports completion or failure.
        if (url == null) {
            return;
        }
        loading.setValue(Boolean.TRUE);
        downloadManager.add(createDownloadRequest(url, downloadCallback));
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
