package com.mingle.twine.views.customviews.photoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mingle.UKCupid.R;

/** Offers, in a small menu over the screen, to save a photo to the device's gallery, and saves it when asked. */
public class PhotoSaver {
    private final Activity activity;
    private final Bitmap photo;

    public PhotoSaver(Activity activity, Bitmap photo) {
        this.activity = activity;
        this.photo = photo;
    }

    public void show() {
        View menu = LayoutInflater.from(activity).inflate(R.layout.view_media_popup_menu_window, null, false);
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView saveButton = menu.findViewById(R.id.media_popup_btn_save_photo);
        saveButton.setText(R.string.views_save_photo);
        saveButton.setOnClickListener(v -> {
            popup.dismiss();
            save();
        });
        popup.setOutsideTouchable(true);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void save() {
        String title = "photo_" + System.currentTimeMillis();
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), photo, title, null);
        Toast.makeText(activity, uri != null ? R.string.views_photo_saved : R.string.views_photo_not_saved,
                Toast.LENGTH_SHORT).show();
    }
}
