package com.mingle.twine.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.capture.PhotoReviewFragment;
import com.mingle.twine.capture.VideoReviewFragment;

import java.io.File;

/**
 * Previews the photo or video picked in the gallery; "use" returns its path, file name and auto-delete choice.
 */
public class MediaPreviewActivity extends BaseActivity2 {

    @Override
    protected boolean shouldSkipAds() {
        return true;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String photoPath = intent.getStringExtra("photo_path");
        String videoPath = intent.getStringExtra("video_path");
        boolean enableAutoDelete = intent.getBooleanExtra("enable_auto_delete", false);
        Fragment fragment;
        if (!TextUtils.isEmpty(photoPath)) {
            fragment = PhotoReviewFragment.newInstance(Uri.fromFile(new File(photoPath)), enableAutoDelete);
        } else if (!TextUtils.isEmpty(videoPath)) {
            fragment = VideoReviewFragment.newInstance(Uri.fromFile(new File(videoPath)), enableAutoDelete);
        } else {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    public void returnPhotoResult(String fileName, String photoPath, boolean autoDelete) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("photo_path", photoPath);
        resultIntent.putExtra("file_name", fileName);
        resultIntent.putExtra("auto_delete", autoDelete);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public void returnVideoResult(String fileName, String videoPath, boolean autoDelete) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("video_path", videoPath);
        resultIntent.putExtra("file_name", fileName);
        resultIntent.putExtra("auto_delete", autoDelete);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
