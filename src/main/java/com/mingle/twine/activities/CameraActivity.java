package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mingle.twine.capture.CameraCaptureFragment;
import com.mingle.twine.capture.CameraFragment;
import com.mingle.twine.capture.PhotoReviewFragment;
import com.mingle.twine.capture.VideoReviewFragment;

/**
 * Takes a photo or video (or the verification selfie), lets the member review it and returns its path.
 * CAMERA_TYPE: 0 photo and video, 1 photo only, 2 video only, 3 verification selfie.
 */
public class CameraActivity extends BaseActivity2 {
    private static final String EXTRA_CAMERA_TYPE = "CAMERA_TYPE";
    private static final String EXTRA_ENABLE_AUTO_DELETE = "ENABLE_AUTO_DELETE";
    private static final String EXTRA_SAMPLE_PHOTO = "SAMPLE_PHOTO";
    private static final String EXTRA_MEDIA_URI = "MEDIA_URI";
    private static final int REQUEST_GALLERY = 1;

    private int cameraType;
    private boolean enableAutoDelete;

    public static Intent newIntent(Context context, Uri mediaUri) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(EXTRA_MEDIA_URI, mediaUri);
        return intent;
    }

    @Override
    protected boolean shouldSkipAds() {
        return true;
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        cameraType = intent.getIntExtra(EXTRA_CAMERA_TYPE, 0);
        enableAutoDelete = intent.getBooleanExtra(EXTRA_ENABLE_AUTO_DELETE, false);
        if (savedInstanceState != null) {
            return;
        }
        Uri mediaUri = intent.getParcelableExtra(EXTRA_MEDIA_URI);
        if (mediaUri != null) {
            showFragment(PhotoReviewFragment.newInstance(mediaUri, enableAutoDelete), false);
        } else if (cameraType == 3) {
            showFragment(CameraCaptureFragment.newInstance(intent.getStringExtra(EXTRA_SAMPLE_PHOTO)), false);
        } else {
            showFragment(CameraFragment.newInstance(cameraType == 1, cameraType == 2, true, true), false);
        }
    }

    public void openPhotoPreview(Uri photoUri) {
        showFragment(PhotoReviewFragment.newInstance(photoUri, false), true);
    }

    public void onPhotoCaptured(Uri photoUri) {
        showFragment(PhotoReviewFragment.newInstance(photoUri, enableAutoDelete), true);
    }

    public void onVideoCaptured(Uri videoUri) {
        showFragment(VideoReviewFragment.newInstance(videoUri, enableAutoDelete), true);
    }

    public void openGallery() {
        startActivityForResult(GalleryActivity.newIntent(this, cameraType != 2, cameraType != 1, enableAutoDelete),
                REQUEST_GALLERY);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
