package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.PhotoGridAdapter;
import com.mingle.twine.base.viewmodel.ViewModelFactory;
import com.mingle.twine.databinding.GridPageBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.ActivityModule;
import com.mingle.twine.utils.facebook.model.Photo;
import com.mingle.twine.viewmodel.FacebookPhotosViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the photos of one Facebook album; the tapped photo's url is the result.
 */
public class FacebookPhotosActivity extends BaseActivity2 {
    public static final String EXTRA_ALBUM_ID = "album_id";
    public static final String EXTRA_ALBUM_NAME = "album_name";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    private GridPageBinding binding;
    private FacebookPhotosViewModel viewModel;
    private final PhotoGridAdapter adapter = new PhotoGridAdapter();

    @Inject
    public ViewModelFactory viewModelFactory;

    public static Intent newIntent(Context context, String albumId, String albumName) {
        Intent intent = new Intent(context, FacebookPhotosActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.putExtra(EXTRA_ALBUM_NAME, albumName);
        return intent;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.header.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        binding.header.titleText.setText(getIntent().getStringExtra(EXTRA_ALBUM_NAME));
    }

    private void showPhotos(List<Photo> photos) {
        if (photos != null) {
            adapter.setPhotos(photos);
        }
    }

    private void onLoadingChanged(Boolean loading) {
        if (Boolean.TRUE.equals(loading)) {
            showProgress(false);
        } else {
            hideProgress();
        }
    }

    private void onPhotoClicked(View view) {
        int position = binding.gridList.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        Photo photo = adapter.getSelectedPhoto();
        if (photo != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PHOTO_URL, photo.getUrl());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_facebook_photos);
        setupToolbar();
        DaggerSubcomponents.builder()
                .appComponent(TwineApplication.getInstance().getInboxComponent())
                .build()
                .createActivityComponent(new ActivityModule(this))
                .injectFacebookPhotos(this);

        binding.gridList.setAdapter(adapter);
        binding.gridList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(FacebookPhotosActivity.this::onPhotoClicked);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        binding.gridList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadNextPage();
                }
            }
        });

        viewModel = new ViewModelProvider(this, viewModelFactory).get(FacebookPhotosViewModel.class);
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        viewModel.getPhotos(getIntent().getStringExtra(EXTRA_ALBUM_ID)).observe(this, this::showPhotos);
    }
}
