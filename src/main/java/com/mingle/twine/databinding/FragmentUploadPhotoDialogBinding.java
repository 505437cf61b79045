/*
 * Gives typed access to the camera and gallery ImageButtons of the upload-photo dialog. A concrete
 * subclass supplies the views positionally through the protected constructor. Callers obtain an
 * instance through inflate on R.layout.fragment_upload_photo_dialog.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class FragmentUploadPhotoDialogBinding extends ViewDataBinding {

    public final android.widget.ImageButton cameraButton;
    public final android.widget.ImageButton galleryButton;

    /**
     * The two ImageButtons come first, so cameraButton and galleryButton must be passed in that
     * order. Because both have the same type, a swap would compile and wire each field to the
     * other button.
     */
    protected FragmentUploadPhotoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageButton cameraButton,
            android.widget.ImageButton galleryButton,
            android.widget.ImageView imageViewRight,
            android.widget.TextView textViewCenter,
            TextView textViewRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraButton = cameraButton;
        this.galleryButton = galleryButton;
    }

    public static FragmentUploadPhotoDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUploadPhotoDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Inflates fragment_upload_photo_dialog, attaching it to root only when attachToRoot is
        // true, and casts the result.
        return (FragmentUploadPhotoDialogBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_upload_photo_dialog, root, attachToRoot, component);
    }

}
