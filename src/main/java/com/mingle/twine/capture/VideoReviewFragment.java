/*
 * Plays the video at videoUri through a VideoController bound to playerView and the view
 * lifecycle, and lets the user accept it, close, or toggle an auto-delete flag. The Uri and a
 * fromGallery flag come from arguments or updateVideo, which also toggles playback. On API 21+ a
 * Glide-loaded still frame in imgPlayPause acts as the shared element; the postponed enter
 * transition starts once that load ends, and transitionReady holds off back navigation until the
 * shared transition finishes. Accepting resolves the Uri to a path and passes a fresh .mp4 name,
 * the path and the imgNext selection to the host activity.
 */
package com.mingle.twine.capture;

import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.DataSource;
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
import com.mingle.twine.databinding.VideoReviewBinding;
import com.mingle.twine.fragments.UserActionFragment;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.models.camera.IPlayer;
import com.mingle.twine.models.camera.PlaybackState;
import com.mingle.twine.models.camera.VideoController;
import com.mingle.twine.models.camera.VideoPlayer;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.transitions.ReviewTransitionListener;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.IntroTooltips;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a recorded or picked video for review.
 */
public class VideoReviewFragment extends UserActionFragment {
    private VideoReviewBinding binding;
    private Uri videoUri;
    private boolean fromGallery;
    private VideoController videoController;

    // Whether the shared element transition has finished
    private boolean transitionReady = true;

    /**
     * True before the first play and again after playback completes; togglePlayback pauses only
     * while this is false, so a tap after completion calls play instead of pause.
     */
    private boolean isPlayerReady = true;

    /**
     * imgPrevious is visible whenever the player is idle, stopped, buffering or paused and hidden
     * while it plays; any other state leaves it unchanged.
     */
    private final IPlayer.SimplePlayerCallback playerCallback = new IPlayer.SimplePlayerCallback() {
        @Override
        public void onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
            switch (playbackState.getState()) {
                case STATE_NONE:
                case STATE_STOPPED:
                case STATE_BUFFERING:
                case STATE_PAUSED:
                    binding.imgPrevious.setVisibility(View.VISIBLE);
                    break;
                case STATE_PLAYING:
                    binding.imgPrevious.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlaybackCompleted(@NotNull Uri videoUri) {
            // Marks completion so the next togglePlayback calls play rather than pause.
            isPlayerReady = true;
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoReviewBinding.inflate(inflater, container, false);

        VideoReviewClickListener clickListener = new VideoReviewClickListener();
        binding.playerView.setOnClickListener(clickListener);
        binding.imgReplay.setOnClickListener(clickListener);
        binding.imgFullscreen.setOnClickListener(clickListener);
        binding.layoutRoot.setOnClickListener(clickListener);

        // layoutRoot is the auto-delete toggle here and is visible only when ENABLE_AUTO_DELETE
        // was true.
        if (getArguments() != null) {
            binding.layoutRoot.setVisibility(getArguments().getBoolean("ENABLE_AUTO_DELETE")? View.VISIBLE : View.GONE);
        }

        // Skipped without a Context, in which case videoController stays null and togglePlayback
        // does nothing.
        if (getContext() != null) {
            videoController = new VideoController(new VideoPlayer(getContext()), binding.playerView);
            videoController.setPlayerCallback(playerCallback);
            // add videoController to view lifecycle events
            getViewLifecycleOwner().getLifecycle().addObserver(videoController);
            // Starts playback at once when videoUri, read in onCreate, is set.
            togglePlayback();
        }

        setupSharedTransition();
        return binding.getRoot();
    }

    @SuppressWarnings("ConstantConditions")
    public boolean canGoBack() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (!TextUtils.isEmpty(binding.imgPlayPause.getTransitionName())) {
                binding.imgPlayPause.setVisibility(View.VISIBLE);
            }

            return transitionReady;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before createContentView, which needs both for the initial playback and the
            // fromGallery visibility setup.
            videoUri = bundle.getParcelable("video-uri");
            fromGallery = bundle.getBoolean("from-gallery");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tooltip is scheduled only when the auto-delete toggle is shown.
        if (binding.layoutRoot.getVisibility() == View.VISIBLE) {
            scheduleTip();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Debounced at 300L: playerView toggles playback, imgReplay accepts the video, imgFullscreen
     * closes, and layoutRoot flips imgNext's selected state, which is read as the auto-delete
     * flag.
     */
    private class VideoReviewClickListener extends RateLimiter implements View.OnClickListener {
        VideoReviewClickListener() {
            super(300L);
        }

        @Override
        public void onClick(View view) {
            if (!isThrottled()) {
                if (view == binding.playerView) {
                    togglePlayback();
                } else if (view == binding.imgReplay) {
                    onUseVideoClicked();
                } else if (view == binding.imgFullscreen) {
                    onCloseClicked();
                } else if (view == binding.layoutRoot) {
                    binding.imgNext.setSelected(!binding.imgNext.isSelected());
                }
            }
        }
    }

    private void scheduleTip() {
        withActivity(this::postShowTip);
    }

    private void postShowTip(FragmentActivity activity) {
        // Runs showTipIfNeeded 300 ms later on the looper of the thread that created the Handler.
        new Handler().postDelayed(() -> showTipIfNeeded(activity), 300);
    }

    private void showTipIfNeeded(FragmentActivity activity) {
        // Shown at most once: the preference is cleared right after the tooltip anchored to
        // imgNext is shown.
        if (AppPreferences.getInstance().isNeedToShowAutoDeleteTutorial(activity)) {
            IntroTooltips.createAutoDeleteTooltip(activity, binding.imgNext, null).showWithAnimation();
            AppPreferences.getInstance().setNeedToShowAutoDeleteTutorial(activity, false);
        }
    }

    /**
     * An empty back stack finishes the activity; otherwise it pops only when canGoBack allows, and
     * that check may also make imgPlayPause visible.
     */
    private void handleBackPress(FragmentActivity activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.finish();
        } else {
            if (canGoBack()) {
                activity.onBackPressed();
            }
        }
    }

    @SuppressWarnings("unused")
    public static Fragment newInstance(Uri videoUri, boolean enableAutoDelete) {
        // Passes fromGallery as false, so setupSharedTransition does not hide playerView or
        // imgPrevious.
        return newInstanceWithFlags(videoUri, false, enableAutoDelete);
    }

    @SuppressWarnings("unused")
    public static Fragment newInstanceWithFlags(Uri videoUri, boolean fromGallery, boolean enableAutoDelete) {
        Fragment fragment = new VideoReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video-uri", videoUri);
        bundle.putBoolean("from-gallery", fromGallery);
        bundle.putBoolean("from-gallery", fromGallery);
        bundle.putBoolean("ENABLE_AUTO_DELETE", enableAutoDelete);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onCloseClicked() {
        withActivity(this::handleBackPress);
    }

    @SuppressWarnings("ConstantConditions")
    private void setupSharedTransition() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Load a still frame of the video as the shared element placeholder
            Glide.with(this)
                .load(videoUri)
                .apply(RequestOptions.frameOf(100000L))
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .listener(new RequestListener<Drawable>() {
                    // Either outcome starts the postponed enter transition; returning false lets
                    // Glide still set the drawable or the error state.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        startPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        startPostponedEnterTransition();
                        return false;
                    }
                })
                .into(binding.imgPlayPause);

            // Held until one of the Glide callbacks above fires.
            postponeEnterTransition();
            Transition enterTransition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.review_enter_transition);
            // Plain enter and return transitions for the fragment's own content, separate from the
            // shared-element transition set further down.
            setEnterTransition(enterTransition);

            Transition returnTransition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.review_return_transition);
            setReturnTransition(returnTransition);

            // Gallery case: only the still frame is shown, and the player and imgPrevious stay
            // hidden until the shared transition ends.
            if (fromGallery) {
                binding.imgPlayPause.setVisibility(View.VISIBLE);
                binding.playerView.setVisibility(View.INVISIBLE);
                binding.imgPrevious.setVisibility(View.INVISIBLE);
            }

            // Reuses the variable for the shared-element transition; the plain enter transition
            // has already been handed to setEnterTransition.
            enterTransition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.review_shared_enter_transition);
            enterTransition.addListener(new ReviewTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    if (transition != null) {
                        transition.removeListener(this);
                    }

                    // The still frame is hidden 300 ms after the player and imgPrevious are made
                    // visible, since the delayed hide is only queued here.
                    binding.imgPlayPause.postDelayed(() -> hidePlayPause(), 300);

                    binding.playerView.setVisibility(View.VISIBLE);
                    binding.imgPrevious.setVisibility(View.VISIBLE);
                    transitionReady = true;
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    if (transition != null) {
                        transition.removeListener(this);
                    }

                    transitionReady = true;
                }

                private void hidePlayPause() {
                    binding.imgPlayPause.setVisibility(View.GONE);
                }
            });

            setSharedElementEnterTransition(enterTransition);

            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    super.onMapSharedElements(names, sharedElements);

                    // Maps only the first name, onto imgPlayPause named after the Uri's last path
                    // segment, so videoUri must be non-null here; transitionReady stays false
                    // until end or cancel.
                    if (!CommonUtils.isNullOrEmpty(names) && sharedElements != null) {
                        binding.imgPlayPause.setTransitionName(videoUri.getLastPathSegment());
                        sharedElements.put(names.get(0), binding.imgPlayPause);
                        transitionReady = false;
                    }
                }
            });
        }
    }

    /**
     * Pauses only when the player is playing and isPlayerReady is false; every other case clears
     * the flag and plays videoUri. Example: the first call plays (flag true to false), a tap while
     * playing pauses, a tap while paused plays again, and after completion the flag is true so a
     * tap plays.
     */
    private void togglePlayback() {
        if (videoUri != null && videoController != null) {
            if (videoController.isPlaying() && !isPlayerReady) {
                videoController.pause();
            } else {
                isPlayerReady = false;
                videoController.play(videoUri);
            }
        }
    }

    /**
     * Acts only for an existing resolved file; CameraActivity and GalleryActivity are
     * alternatives, while MediaPreviewActivity is checked on its own. The name passed on is
     * CommonUtils.randomId() plus .mp4.
     */
    private void onUseVideoClicked() {
        FragmentActivity activity = getActivity();
        String videoPath = UriPathResolver.resolvePath(getContext(), videoUri);
        String offer = CommonUtils.randomId() + ".mp4";
        if (!TextUtils.isEmpty(videoPath) && FileChecker.isExistingFile(videoPath)) {
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).returnVideoResult(offer, videoPath, binding.imgNext.isSelected());
            }
            else if (activity instanceof GalleryActivity) {
                ((GalleryActivity) activity).returnVideoResult(offer, videoPath, binding.imgNext.isSelected());
            }

            if (activity instanceof MediaPreviewActivity) {
                ((MediaPreviewActivity) activity).returnVideoResult(offer, videoPath, binding.imgNext.isSelected());
            }
        }
    }

    /**
     * Also resets fromGallery to false.
     */
    public void setVideoUri(Uri videoUri) {
        updateVideo(videoUri, false);
    }

    /**
     * Playback follows togglePlayback's rule: if the player is playing and isPlayerReady is false,
     * this call pauses; otherwise it plays the new Uri.
     */
    public void updateVideo(Uri videoUri, boolean fromGallery) {
        this.videoUri = videoUri;
        this.fromGallery = fromGallery;
        togglePlayback();
    }
}
