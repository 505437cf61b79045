package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.AlbumAdapter;
import com.mingle.twine.base.viewmodel.ViewModelFactory;
import com.mingle.twine.databinding.RecyclerContainerBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.ActivityModule;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.viewmodel.FacebookAlbumsViewModel;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the member's Facebook albums; the photo picked in an album is downloaded and returned as the result data.
 */
public class FacebookAlbumActivity extends BaseActivity2 implements AlbumAdapter.OnAlbumClickListener {
    private static final int REQUEST_PICK_PHOTO = 1;

    private RecyclerContainerBinding binding;
    private FacebookAlbumsViewModel viewModel;

    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    AlbumAdapter adapter;
    @Inject
    CallbackManager callbackManager;

    private final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            viewModel.loadAlbums();
        }

        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onError(FacebookException error) {
            showError(error.getMessage());
        }
    };

    private void setupToolbar() {
        setSupportActionBar(binding.appBar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void requestPhotosPermission(Collection<String> permissions) {
        if (permissions != null) {
            LoginManager.getInstance().logInWithReadPermissions(this, permissions);
        }
    }

    private void showAlbums(List<Album> albums) {
        boolean empty = albums == null || albums.isEmpty();
        binding.linearContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.submitList(albums);
    }

    private void onLoadingChanged(Boolean loading) {
        if (Boolean.TRUE.equals(loading)) {
            showProgress(false);
        } else {
            hideProgress();
        }
    }

    private void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showOkDialog(this, message, null);
        }
    }

    private void returnDownloadedPhoto(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAlbumSelected(Album album) {
        if (album != null) {
            startActivityForResult(FacebookPhotosActivity.newIntent(this, album.getId(), album.getName()),
                    REQUEST_PICK_PHOTO);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_facebook_albums);
        setupToolbar();
        DaggerSubcomponents.builder()
                .appComponent(TwineApplication.getInstance().getInboxComponent())
                .build()
                .createActivityComponent(new ActivityModule(this))
                .injectFacebookAlbum(this);
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);

        adapter.setOnAlbumClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadNextPage();
                }
            }
        });

        viewModel = new ViewModelProvider(this, viewModelFactory).get(FacebookAlbumsViewModel.class);
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        viewModel.getAlbums().observe(this, this::showAlbums);
        viewModel.getErrorMessage().observe(this, this::showError);
        viewModel.getDownloadIntent().observe(this, this::returnDownloadedPhoto);
        viewModel.getSelectedImages().observe(this, this::requestPhotosPermission);
        viewModel.getSelectedVideos().observe(this, this::requestPhotosPermission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                viewModel.download(data.getStringExtra(FacebookPhotosActivity.EXTRA_PHOTO_URL));
            }
            return;
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager);
        super.onDestroy();
    }
}
