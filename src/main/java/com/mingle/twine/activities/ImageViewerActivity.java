/*
 * Full-screen viewer that loads the image path from the launching intent with Glide and has a
 * close button. A progress bar is shown while the load runs and hidden when Glide reports either a
 * ready image or a failure.
 */
package com.mingle.twine.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ProgressButtonBinding;
import com.mingle.twine.utils.GlideApp;

public class ImageViewerActivity extends BaseActivity2 {
    private ProgressButtonBinding binding;

    private void onCloseClicked(View v) {
        finish();
    }

    private void loadImage(String imagePath) {
        // Shown before the request starts; each listener callback hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        GlideApp.with(this)
                .load(imagePath)
                .placeholder(R.drawable.tw_place_holder_black)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still deliver the drawable to the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        // Returning false leaves the target's failure handling to Glide; only the
                        // progress bar is changed here.
                        return false;
                    }
                })
                .into(binding.imageView);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_detail_view);

        binding.button.setOnClickListener(this::onCloseClicked);

        loadImage(getIntent().getStringExtra("arg_image_path"));
    }
}
