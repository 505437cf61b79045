/*
 * Screen that asks the user to rate the app and to upload a screenshot of their store review.
 * Clicks on all four controls go to one onClick that switches on the view. The upload control
 * opens the gallery picker with request code 2001. onActivityResult matches that code, resolves
 * the picked image to a file path and passes it to the application for upload under a random file
 * name.
 */
package com.mingle.twine.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ScreenshotReviewBinding;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;

public class ReviewUsActivity extends BaseActivity2 implements View.OnClickListener {

    private ScreenshotReviewBinding binding;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.tw_review_us));
        }
    }

    /**
     * Only a successful result for request code 2001 that carries data is handled; cancelled picks
     * and other codes fall through with nothing done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            // Asks the media store for the DATA column, which holds the file path of the picked
            // image.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if(data.getData() != null) {
                Cursor cursor = getContentResolver().query(data.getData(),
                        filePathColumn, null, null, null);
                if(cursor != null) {
                    // The query is for a single picked item, so its path is read from the first
                    // row.
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    // The cursor is closed once the path string has been copied out, before the
                    // upload starts.
                    cursor.close();

                    // A random id plus ".jpg" gives each upload its own name, for example
                    // "<id>.jpg", whatever the source file is called.
                    String fileName = CommonUtils.randomId() + ".jpg";
                    TwineApplication.getInstance().uploadScreenshot(fileName, picturePath);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding fields, so each control needs a
        // listener registered in setupContent to reach this method.
        if(v == binding.btnRateReviewUs) {
            try {
                // The market scheme opens the store app directly; if no activity can handle it,
                // ActivityNotFoundException switches to the web store page for the same package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mingle.UKCupid")));
            } catch (ActivityNotFoundException ignored) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mingle.UKCupid")));
            }
        } else if(v == binding.btnTakeAScreenShot || v == binding.tvHowToTakeAScreenShot) {
            DialogUtils.showDefaultDialog(this);
        } else if(v == binding.btnUploadReviewScreenShot) {
            // The request code 2001 here must match the check in onActivityResult, or the picked
            // image is ignored.
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2001);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_us);
        setupToolbar();

        binding.btnRateReviewUs.setOnClickListener(this);
        binding.btnTakeAScreenShot.setOnClickListener(this);
        binding.btnUploadReviewScreenShot.setOnClickListener(this);
        binding.tvHowToTakeAScreenShot.setOnClickListener(this);
    }
}
