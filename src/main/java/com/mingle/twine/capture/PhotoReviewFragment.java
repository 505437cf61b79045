/*
 * Shows one photo for review and lets the user accept it, go back, or toggle an auto-delete flag
 * before accepting. The photo Uri comes from the "photo-uri" argument or setPhotoUri and is
 * decoded by Glide into imgPhoto2; on API 21+ the shared-element enter transition is postponed
 * until that load succeeds or fails, and transitionFinished blocks back navigation while the
 * transition runs. Accepting resolves the Uri to a file path and passes a fresh .jpg name, the
 * path and the imgPhoto1 selection to whichever of CameraActivity, GalleryActivity or
 * MediaPreviewActivity hosts the fragment.
 */
package com.mingle.twine.capture;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mingle.UKCupid.R;
import com.mingle.global.token.FileChecker;
import com.mingle.global.token.UriPathResolver;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.GalleryActivity;
import com.mingle.twine.clicks.RateLimiter;
import com.mingle.twine.databinding.PhotoReviewBinding;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.transitions.ReviewTransitionListener;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.IntroTooltips;

import java.util.List;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class PhotoReviewFragment extends UserActionFragment {
    private PhotoReviewBinding photoBinding;
    private Uri photoUri;

    // Whether the shared element transition has finished
    private boolean transitionFinished = true;

    /**
     * Below API 21 no shared transition is set up, so back is always allowed; from API 21 this is
     * false from onMapSharedElements until the transition ends or is cancelled.
     */
    public boolean canPopBack() {
        if (Build.VERSION.SDK_INT >= 21) {
            return transitionFinished;
        }

        return true;
    }

    /**
     * Replaces the Uri and reloads; before the view exists loadPhoto does nothing and
     * createContentView loads the photo later.
     */
    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
        loadPhoto();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read here so the Uri is already set when createContentView calls loadPhoto.
            photoUri = arguments.getParcelable("photo-uri");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoBinding = PhotoReviewBinding.inflate(inflater, container, false);

        PhotoReviewClickListener clickListener = new PhotoReviewClickListener();
        photoBinding.imgPhoto3.setOnClickListener(clickListener);
        photoBinding.imgPhoto4.setOnClickListener(clickListener);
        photoBinding.layoutPhotos.setOnClickListener(clickListener);

        if (getArguments() != null) {
            // The auto-delete toggle is visible only when ENABLE_AUTO_DELETE was true; without
            // arguments it keeps the visibility from the layout.
            photoBinding.layoutPhotos.setVisibility(getArguments().getBoolean("ENABLE_AUTO_DELETE")? View.VISIBLE : View.GONE);
        }

        // loadPhoto's Glide callbacks are what start the enter transition that
        // setupSharedTransition postpones.
        loadPhoto();
        setupSharedTransition();


        return photoBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tooltip is scheduled only when the auto-delete toggle is shown.
        if (photoBinding.layoutPhotos.getVisibility() == View.VISIBLE) {
            scheduleTipOnStart();
        }
    }

    /**
     * Requires both a Uri and a view; decodes as ARGB_8888 at imgPhoto2's current width and height
     * with immediate priority, never reading from or writing to the memory cache.
     */
    private void loadPhoto() {
        if (photoUri != null && photoBinding != null && photoBinding.imgPhoto2 != null) {
            Glide.with(PhotoReviewFragment.this)
                    .asBitmap()
                    .load(photoUri)
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888))
                    .apply(RequestOptions.overrideOf(photoBinding.imgPhoto2.getWidth(), photoBinding.imgPhoto2.getHeight()))
                    .apply(RequestOptions.priorityOf(Priority.IMMEDIATE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Both outcomes start the postponed transition, so the screen does not
                            // stay frozen on a failed load; returning false lets Glide still set
                            // the bitmap or the error state.
                            startPostponedEnterTransition();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }
                    })
                    .into(photoBinding.imgPhoto2);
        }
    }

    /**
     * Debounced at 300L: imgPhoto4 accepts, imgPhoto3 goes back, and layoutPhotos flips
     * imgPhoto1's selected state, which onUsePhotoClicked reads as the auto-delete flag.
     */
    private class PhotoReviewClickListener extends RateLimiter implements View.OnClickListener {
        PhotoReviewClickListener() {
            super(300L);
        }

        @Override
        public void onClick(View v) {
            if (!isThrottled()) {
                if (v == photoBinding.imgPhoto4) {
                    onUsePhotoClicked();
                } else if (v == photoBinding.imgPhoto3) {
                    onBackClicked();
                } else if (v == photoBinding.layoutPhotos) {
                    photoBinding.imgPhoto1.setSelected(!photoBinding.imgPhoto1.isSelected());
                }
            }
        }
    }

    private void scheduleTipOnStart() {
        withActivity(this::postShowTip);
    }

    private void postShowTip(FragmentActivity activity) {
        // Runs showTipIfNeeded 300 ms later on the looper of the thread that created the Handler.
        new Handler().postDelayed(() -> showTipIfNeeded(activity), 300);
    }

    private void showTipIfNeeded(FragmentActivity activity) {
        // Shown at most once: the preference is cleared right after the tooltip anchored to
        // imgPhoto1 is shown.
        if (AppPreferences.getInstance().isNeedToShowAutoDeleteTutorial(activity)) {
            IntroTooltips.createAutoDeleteTooltip(activity, photoBinding.imgPhoto1, null).showWithAnimation();
            AppPreferences.getInstance().setNeedToShowAutoDeleteTutorial(activity, false);
        }
    }

    /**
     * An empty back stack means this fragment is the activity's root screen, so the activity
     * finishes; otherwise it pops only when canPopBack allows, and a press during the transition
     * is ignored.
     */
    private void handleBackPress(FragmentActivity activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.finish();
        } else {
            if (canPopBack()) {
                activity.onBackPressed();
            }
        }
    }

    @SuppressWarnings("unused")
    public static Fragment newInstance(Uri photoUri, boolean enableAutoDelete) {
        Fragment fragment = new PhotoReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("photo-uri", photoUri);
        bundle.putBoolean("ENABLE_AUTO_DELETE", enableAutoDelete);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onBackClicked() {
        withActivity(this::handleBackPress);
    }

    /**
     * Nothing happens unless the Uri resolves to an existing file path, or when the host is none
     * of the three activities. The name passed on is CommonUtils.randomId() plus .jpg, independent
     * of the source file's name.
     */
    private void onUsePhotoClicked() {
        FragmentActivity activity = getActivity();

        String photoPath = UriPathResolver.resolvePath(getContext(), photoUri);
        String offer = CommonUtils.randomId() + ".jpg";
        boolean enableAutoDelete = photoBinding.imgPhoto1.isSelected();
        if (!TextUtils.isEmpty(photoPath) && FileChecker.isExistingFile(photoPath)) {
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).returnPhotoResult(offer, photoPath, enableAutoDelete);
            } else if (activity instanceof GalleryActivity) {
                ((GalleryActivity) activity).returnPhotoResult(offer, photoPath, enableAutoDelete);
            } else if (activity instanceof MediaPreviewActivity){
                ((MediaPreviewActivity) activity).returnPhotoResult(offer, photoPath, photoBinding.imgPhoto1.isSelected());
            }
        }
    }


    @SuppressWarnings("ConstantConditions")
    private void setupSharedTransition() {
        // The whole setup is skipped below API 21, which is why canPopBack returns true there.
        if (Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
            Transition enterTransition = TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.review_shared_enter_transition);
            // The listener removes itself and lifts the back block on both end and cancel, so back
            // is not left blocked after a cancelled transition.
            enterTransition.addListener(new ReviewTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    if (transition != null) {
                        transition.removeListener(this);
                    }

                    transitionFinished = true;
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    if (transition != null) {
                        transition.removeListener(this);
                    }

                    transitionFinished = true;
                }
            });
            setSharedElementEnterTransition(enterTransition);
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    super.onMapSharedElements(names, sharedElements);

                    // Only the first requested name is mapped, onto imgPhoto2, whose transition
                    // name becomes the Uri's last path segment, so photoUri must be non-null here;
                    // with no names, transitionFinished stays true.
                    if (!CommonUtils.isNullOrEmpty(names) && sharedElements != null) {
                        transitionFinished = false;
                        photoBinding.imgPhoto2.setTransitionName(photoUri.getLastPathSegment());
                        sharedElements.put(names.get(0), photoBinding.imgPhoto2);
                    }
                }
            });
        }
    }
}
