/*
 * Loads the photos of one Facebook album into a LiveData list and appends further pages on
 * request. getPhotos creates that list and starts the first fetch through FacebookHelper, so it
 * must run before loadPhotos or loadNextPage, which both write to the list. Later pages come from
 * TwineRepository using nextPageToken, and the Disposable in subscription blocks overlapping
 * requests and is disposed in onCleared.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mingle.twine.base.viewmodel.BaseViewModel;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.facebook.Utils;
import com.mingle.twine.utils.facebook.model.Photo;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class FacebookPhotosViewModel extends BaseViewModel {
    private FacebookHelper facebookHelper;
    /**
     * Null until getPhotos first runs; every callback in this class writes into it.
     */
    private MutableLiveData<List<Photo>> photos;
    private String nextPageToken;
    private Disposable subscription;

    public FacebookPhotosViewModel(Application application, FacebookHelper facebookHelper) {
        super(application);
        this.facebookHelper = facebookHelper;
    }

    private void onPhotosLoaded(Utils.DataResult response) {
        loading.setValue(Boolean.FALSE);
        // Items are added to the existing list in place, and the same instance is set again to
        // notify observers. A response without paging sets the token to empty, which makes
        // loadNextPage stop.
        List items = photos.getValue();
        if (items != null) {
            items.addAll(response.data);
            photos.setValue(items);
        }
        if (response.paging != null) {
            nextPageToken = response.paging.getNext();
        } else {
            nextPageToken = "";
        }
    }

    private void onPhotosError(Throwable error){
        loading.setValue(Boolean.FALSE);
    }

    @Override
    protected void onCleared() {
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        super.onCleared();
    }

    public void loadPhotos(String albumId) {
        facebookHelper.fetchPhotos(albumId, new FacebookHelper.FbDataCallback<Photo>() {
            @Override
            public void onError(String error) {
                loading.setValue(Boolean.FALSE);
                // A failed first fetch publishes an empty list rather than an error message, so
                // the screen simply shows no photos.
                photos.setValue(Collections.emptyList());
            }

            @Override
            public void onStart() {
                loading.setValue(Boolean.TRUE);
            }

            @Override
            public void onSuccess(List<Photo> data, String nextPage) {
                loading.setValue(Boolean.FALSE);
                photos.setValue(data);
                nextPageToken = nextPage;
            }
        });
    }

    /**
     * Only the first call creates the LiveData and starts a fetch; later calls return the same
     * LiveData and ignore their albumId.
     */
    public LiveData<List<Photo>> getPhotos(String albumId) {
        if (photos == null) {
            photos = new MutableLiveData<>();
            loadPhotos(albumId);
        }
        return photos;
    }

    public void loadNextPage() {
        if (TextUtils.isEmpty(nextPageToken)) {
            return;
        }
        if (subscription != null && !subscription.isDisposed()) {
            return;
        }
        loading.setValue(Boolean.TRUE);
        subscription = TwineRepository.getInstance().fetchFbPhotosNext(nextPageToken)
                .subscribe(this::onPhotosLoaded, this::onPhotosError);
    }
}
