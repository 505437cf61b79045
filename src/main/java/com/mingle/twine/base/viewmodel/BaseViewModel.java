package com.mingle.twine.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Application-scoped view model with a loading state for its screen
 */
public abstract class BaseViewModel extends AndroidViewModel {

    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }
}
