/*
 * Declares the views of the camera photo-verification screen and inflates its layout. A subclass
 * locates the views and passes them to the constructor, which keeps them as public final fields.
 * The two inflate methods create the binding from the fragment_camera_verify_photo layout; the
 * shorter one fills in the default binding component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class CameraVerifyPhotoBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.otaliastudios.cameraview.CameraView cameraView;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton switchButton;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView photoPreview;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, which uses it to size its
     * observable-field tracking; the views come from the subclass's bindings array.
     */
    protected CameraVerifyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imageView
            , com.otaliastudios.cameraview.CameraView cameraView
            , android.widget.FrameLayout frameLayout
            , androidx.appcompat.widget.AppCompatImageButton switchButton
            , com.makeramen.roundedimageview.RoundedImageView photoPreview
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.TextView tvPoseNotification
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.cameraView = cameraView;
        this.frameLayout = frameLayout;
        this.switchButton = switchButton;
        this.photoPreview = photoPreview;
        this.rootLayout = rootLayout;
    }


    @NonNull
    public static CameraVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component so callers can omit it; with attachToRoot
        // true, the new tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout through DataBindingUtil and returns its binding. The
        // cast throws ClassCastException unless that binding is this type or a subclass.
        return (CameraVerifyPhotoBinding) inflateInternal(inflater, R.layout.fragment_camera_verify_photo, root, attachToRoot, bindingComponent);
    }

}
