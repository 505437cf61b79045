/*
 * Runs a capture screen that takes photos and up-to-ten-second videos with a CameraView and hands
 * each result to the hosting CameraActivity. A horizontal, snapping list picks the mode ("Photo"
 * or "Video"), and the capture button acts on currentMode. When the camera is in the wrong mode, a
 * capture is parked in pendingMode and finished in onCameraOpened. While recording, isRecording, a
 * main-thread Handler, a one-thread scheduler and a progress animator drive the countdown and the
 * automatic stop. Photos go through EventBus before reaching the activity; videos are passed on
 * directly from the camera listener.
 */
package com.mingle.twine.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.mingle.global.token.DensityUtils;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.NetworkUtils;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.adapters.LayoutModeAdapter;
import com.mingle.twine.clicks.RateLimiter;
import com.mingle.twine.databinding.FragmentCameraBinding;
import com.mingle.twine.models.eventbus.DeepImpactEvent;
import com.mingle.twine.models.eventbus.PictureTakenEvent;
import com.mingle.twine.utils.CommonUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraFragment extends MediaFragment {
    /**
     * Capture to finish once the camera reopens after a mode change; null means none is waiting,
     * and onCameraOpened clears it after use.
     */
    private Mode pendingMode;
    private FragmentCameraBinding binding;
    private LayoutModeAdapter adapter;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so scheduleSnap can remove an earlier post of the same Runnable before
     * posting again.
     */
    private final Runnable snapRunnable = this::snapToCenter;
    /**
     * Either "Photo" or "Video", matching the list labels; the capture button's click handler
     * branches on it.
     */
    private String currentMode;
    /**
     * Set as soon as a recording is requested, even while the camera is still switching to video
     * mode, and cleared only in onCameraActiveChanged.
     */
    private boolean isRecording = false;
    /**
     * Target file for the next video; it stays set only while a mode switch is pending and is
     * nulled once takeVideo has been called with it.
     */
    private File videoFile;
    /**
     * Its single thread only schedules countdown ticks; each tick is posted back to the main
     * handler, so views are touched on the main thread only.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> countdownTask;
    private ObjectAnimator progressAnimator;
    /**
     * Last list position picked by tap; the retained instance keeps it, so a recreated view
     * scrolls back to it.
     */
    private int currentPosition;
    private final Runnable autoStopRunnable = this::autoStopRecording;

    /**
     * Returns false so the RecyclerView still handles the touch itself; lifting or cancelling a
     * finger only queues a snap.
     */
    private boolean onListTouch(View view, MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                scheduleSnap();
            }
        }
        return false;
    }

    private void updateCountdown(long startTime) {
        handler.post(() -> updateCountdownText(startTime));
    }

    /**
     * The mp4 name comes from CommonUtils.randomId in the media directory. When the camera is not
     * in video mode, both buttons are disabled and recording waits for onCameraOpened with
     * videoFile kept. Otherwise recording starts at once and the UI shows its countdown. Any
     * exception is logged, but isRecording stays true.
     */
    private void startVideoRecording(FragmentActivity activity) {
        try {
            isRecording = true;
            videoFile = new File(NetworkUtils.getMediaDirectory(activity), CommonUtils.randomId() + ".mp4");
            if (!Mode.VIDEO.equals(binding.cameraView.getMode())) {
                binding.imageViewTwo.setEnabled(false);
                binding.captureButton.setEnabled(false);
                binding.cameraView.setMode(Mode.VIDEO);
                pendingMode = Mode.VIDEO;
            } else {
                binding.cameraView.takeVideo(videoFile);
                showRecordingUi();
                videoFile = null;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Same deferral as video: in the wrong mode the shot is parked in pendingMode and taken from
     * onCameraOpened.
     */
    private void capturePhoto(FragmentActivity activity) {
        if (!Mode.PICTURE.equals(binding.cameraView.getMode())) {
            binding.imageViewTwo.setEnabled(false);
            binding.captureButton.setEnabled(false);
            binding.cameraView.setMode(Mode.PICTURE);
            pendingMode = Mode.PICTURE;
        } else {
            binding.cameraView.takePicture();
        }
    }

    /**
     * The keys written here are the ones createContentView reads back; createContentView treats a
     * missing key as true.
     */
    public static CameraFragment newInstance(boolean isPhotoOnly, boolean isVideoOnly, boolean enableGallery, boolean updateMediaStore) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPhotoOnly", isPhotoOnly);
        args.putBoolean("isVideoOnly", isVideoOnly);
        args.putBoolean("ENABLE_GALLERY", enableGallery);
        args.putBoolean("updateMediaStore", updateMediaStore);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Undoes showRecordingUi, including removing the pending auto-stop, so a manual stop before
     * ten seconds leaves no stale callback.
     */
    private void resetRecordingUi() {
        resetProgress();
        animateModeSwitch(false);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.overlayContainer.setVisibility(View.VISIBLE);
        binding.imageViewTwo.setVisibility(View.VISIBLE);
        handler.removeCallbacks(autoStopRunnable);
    }

    private void showRecordingUi() {
        startRecordingTimer();
        animateModeSwitch(true);
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.overlayContainer.setVisibility(View.INVISIBLE);
        binding.imageViewTwo.setVisibility(View.INVISIBLE);
        // Recording stops on its own after 10 seconds
        handler.postDelayed(autoStopRunnable, 10000);
    }

    /**
     * The camera follows this fragment's lifecycle, and errors are posted as DeepImpactEvent on
     * the default bus.
     */
    private void setupCamera() {
        binding.cameraView.setLifecycleOwner(this);
        binding.cameraView.addCameraListener(new com.otaliastudios.cameraview.CameraListener() {

            @Override
            public void onCameraError(CameraException exception) {
                super.onCameraError(exception);
                EventBus.getDefault().post(new DeepImpactEvent(exception));
            }

            @Override
            public void onCameraOpened(com.otaliastudios.cameraview.CameraOptions options) {
                // Buttons disabled during a mode change are turned back on here, whether or not a
                // capture was waiting.
                binding.imageViewTwo.setEnabled(true);
                binding.captureButton.setEnabled(true);
                // Finish the capture that was waiting for the mode switch
                if (pendingMode != null) {
                    // A VIDEO request with no file left does nothing, but pendingMode is still
                    // cleared below.
                    if (pendingMode.equals(Mode.VIDEO) && videoFile != null) {
                        binding.cameraView.takeVideo(videoFile);
                        showRecordingUi();
                        videoFile = null;
                    } else if (pendingMode.equals(Mode.PICTURE)) {
                        binding.cameraView.takePicture();
                    }
                    pendingMode = null;
                }
            }

            @Override
            public void onPictureShutter() {
                super.onPictureShutter();
            }

            @Override
            public void onPictureTaken(com.otaliastudios.cameraview.PictureResult result) {
                super.onPictureTaken(result);
                // A picture delivered while a video is being taken is logged with its size and
                // dropped, so it never reaches the activity.
                if (binding.cameraView.isTakingVideo()) {
                    timber.log.Timber.w("Captured while taking video. Size=%s", result.getSize());
                    return;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    // Saved in the app's external files directory under a random .jpg name; the
                    // Uri is sent through PictureTakenEvent, and onEvent forwards it on the main
                    // thread.
                    File savedFile = new File(activity.getExternalFilesDir(null), CommonUtils.randomId() + ".jpg");
                    result.toFile(savedFile, file -> {
                        try {
                            EventBus.getDefault().post(new PictureTakenEvent(Uri.fromFile(file)));
                        } catch (Throwable e) {
                            EventBus.getDefault().post(new PictureTakenEvent(e));
                            EventBus.getDefault().post(new DeepImpactEvent(e));
                        }
                    });
                }
            }

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
            }

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
            }

            @Override
            public void onVideoTaken(com.otaliastudios.cameraview.VideoResult result) {
                super.onVideoTaken(result);
                FragmentActivity activity = getActivity();
                if (activity instanceof CameraActivity) {
                    ((CameraActivity) activity).onVideoCaptured(Uri.fromFile(result.getFile()));
                }
            }
        });

        // Pinch zooms and tap focuses; no other gesture is mapped here.
        binding.cameraView.mapGesture(com.otaliastudios.cameraview.gesture.Gesture.PINCH, GestureAction.ZOOM);
        binding.cameraView.mapGesture(com.otaliastudios.cameraview.gesture.Gesture.TAP, GestureAction.AUTO_FOCUS);
    }

    /**
     * The capture button in video mode both starts and stops recording; a stop goes through
     * onCameraActiveChanged, which ignores its argument.
     */
    private void toggleVideoRecording() {
        if (isRecording) {
            onCameraActiveChanged(false);
        } else {
            recordVideo();
        }
    }

    /**
     * Two clocks run over the same ten seconds: a one-second countdown tick starting at once, and
     * an animator that moves the bar's progress to 10000 in 10000 ms. Both are stopped by
     * resetProgress, and any earlier animator is cancelled first.
     */
    private void startRecordingTimer() {
        resetProgress();
        binding.topContainer.setVisibility(View.VISIBLE);
        long startTime = SystemClock.elapsedRealtime();
        countdownTask = scheduler.scheduleWithFixedDelay(() -> updateCountdown(startTime), 0, 1, TimeUnit.SECONDS);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 10000);
        progressAnimator.setDuration(10000);
        progressAnimator.start();
    }

    private void recordVideo() {
        runWithActivity(this::startVideoRecording);
    }

    @Override
    public void onCameraStarted() {
        if (isRecording) {
            onCameraActiveChanged(true);
        }
    }

    @Override
    public void onCameraActiveChanged(boolean isActive) {
        if (!isRecording) {
            return;
        }
        try {
            binding.cameraView.stopVideo();
            resetRecordingUi();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            isRecording = false;
        }
    }

    @Override
    public void onCameraReady() {
        if (!isRecording) {
            takePhoto();
        }
    }

    private void takePhoto() {
        runWithActivity(this::capturePhoto);
    }

    /**
     * Buttons are disabled only when the camera's mode really changes, since onCameraOpened is
     * what turns them back on. imageViewThree is shown for photo mode and imageViewFour for video
     * mode. Any label other than "Photo" or "Video" is ignored.
     */
    private void selectMode(String mode) {
        if ("Photo".equals(mode)) {
            if (!Mode.PICTURE.equals(binding.cameraView.getMode())) {
                binding.imageViewTwo.setEnabled(false);
                binding.captureButton.setEnabled(false);
            }
            binding.imageViewThree.setVisibility(View.VISIBLE);
            binding.imageViewFour.setVisibility(View.GONE);
            currentMode = "Photo";
            binding.cameraView.setMode(Mode.PICTURE);
        } else if ("Video".equals(mode)) {
            if (!Mode.VIDEO.equals(binding.cameraView.getMode())) {
                binding.imageViewTwo.setEnabled(false);
                binding.captureButton.setEnabled(false);
            }
            binding.imageViewThree.setVisibility(View.GONE);
            binding.imageViewFour.setVisibility(View.VISIBLE);
            currentMode = "Video";
            binding.cameraView.setMode(Mode.VIDEO);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each new view registers exactly
        // once with the retained instance.
        EventBus.getDefault().register(this);

        binding = FragmentCameraBinding.inflate(inflater, container, false);
        binding.progressBar.setProgress(10000);
        binding.progressBar.setMax(10000);
        binding.progressBar.setSecondaryProgress(10000);
        // Shows the full limit in seconds, "10", before any recording.
        binding.titleText.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(10000)));

        // Both size adjustments need measured views, so they run after the first layout pass.
        CommonUtils.whenLaidOutOnce(binding.titleText, this::sizeProgressBar);
        CommonUtils.whenLaidOutOnce(binding.controlsLayout, this::adjustCaptureMargin);

        List<String> options = new ArrayList<>(2);
        options.add("Photo");
        options.add("Video");

        Bundle args = this.getArguments();
        if (args != null) {
            // Missing flags count as true. A mode is removed only when its own flag is false and
            // the other's is true. For example, isPhotoOnly=false with isVideoOnly=true leaves
            // just "Video"; both true or both false keep both modes.
            if (!args.getBoolean("isPhotoOnly", true) && args.getBoolean("isVideoOnly", true)) {
                options.remove("Photo");
            }
            if (!args.getBoolean("isVideoOnly", true) && args.getBoolean("isPhotoOnly", true)) {
                options.remove("Video");
            }
            if (args.getBoolean("ENABLE_GALLERY", true)) {
                binding.overlayContainer.setVisibility(View.VISIBLE);
            } else {
                binding.overlayContainer.setVisibility(View.GONE);
            }
        }

        // The first remaining option becomes the starting mode, so "Photo" wins when both are
        // offered.
        if (options.size() > 0) {
            currentMode = options.get(0);
            selectMode(currentMode);
        }

        adapter = new LayoutModeAdapter(options, this::onItemSelected);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.scrollToPosition(currentPosition);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping waits until scrolling has fully stopped; flings and drags then end on a
                // mode.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleSnap();
                }
            }
        });
        binding.recyclerView.setOnTouchListener(this::onListTouch);
        snapHelper.attachToRecyclerView(binding.recyclerView);

        // One throttled listener serves all four controls, so rapid taps on any of them share the
        // same limit.
        DebouncedClickListener listener = new DebouncedClickListener();
        binding.imageViewOne.setOnClickListener(listener);
        binding.imageViewTwo.setOnClickListener(listener);
        binding.overlayContainer.setOnClickListener(listener);
        binding.captureButton.setOnClickListener(listener);

        // Both stay off until the camera opens, so nothing can be captured before onCameraOpened.
        binding.imageViewTwo.setEnabled(false);
        binding.captureButton.setEnabled(false);

        setupCamera();
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the scheduler, handler and state fields across configuration
        // changes, while createContentView rebuilds the view.
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown thread only when the fragment itself is destroyed, not when its view
        // is.
        scheduler.shutdown();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureTakenEvent event) {
        // A photo Uri is handed to the activity; an error with no Uri closes the activity instead.
        if (event.getPhotoUri() != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).onPhotoCaptured(event.getPhotoUri());
            }
        } else if (event.getError() != null) {
            runWithActivity(Activity::finish);
        }
    }

    /**
     * cancel(false) lets a tick that is already running finish instead of interrupting it; the bar
     * is zeroed and the countdown hidden.
     */
    private void resetProgress() {
        binding.topContainer.setVisibility(View.GONE);
        binding.progressBar.setProgress(0);
        if (countdownTask != null) {
            countdownTask.cancel(false);
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }


    /**
     * Removing before posting merges repeated triggers, such as finger-up followed by scroll idle,
     * into one snap 200 ms after the last.
     */
    private void scheduleSnap() {
        handler.removeCallbacks(snapRunnable);
        handler.postDelayed(snapRunnable, 200);
    }

    /**
     * A tapped mode is applied at once; the smooth scroll only brings it to the centre afterwards.
     */
    private void onItemSelected(View itemView, int position) {
        selectMode(adapter.getItem(position));
        binding.recyclerView.smoothScrollToPosition(position);
        currentPosition = position;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends any recording so the camera is not left recording in the
        // background.
        if (isRecording) {
            onCameraActiveChanged(false);
        }
    }

    /**
     * Picks the mode under the view the PagerSnapHelper treats as centred. Nothing changes if
     * there is no such view or it has no adapter position.
     */
    private void snapToCenter() {
        RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            View centerView = snapHelper.findSnapView(layoutManager);
            if (centerView != null) {
                int pos = layoutManager.getPosition(centerView);
                if (pos != RecyclerView.NO_POSITION) {
                    selectMode(adapter.getItem(pos));
                }
            }
        }
    }

    /**
     * Run by the ten-second timer; the isRecording check makes it harmless if the user already
     * stopped.
     */
    private void autoStopRecording() {
        if (isRecording) {
            onCameraActiveChanged(false);
        }
    }

    /**
     * Makes the progress bar a square around the countdown text: its longer side plus 8 dp. For
     * example, text 40×30 px at density 2 gives 40 + 16 = 56 px per side.
     */
    private void setSquareSize(ViewGroup.LayoutParams layoutParams) {
        layoutParams.height = layoutParams.width = (int) (Math.max(binding.titleText.getWidth(), binding.titleText.getHeight())
                + DensityUtils.dpToPx(binding.titleText.getContext(), 8));
    }

    private void setBottomMargin(ConstraintLayout.LayoutParams layoutParams) {
        // Sets the bottom margin to three sevenths of the button's top offset; a top of 700 px
        // gives 300 px.
        layoutParams.bottomMargin = (int) (binding.captureButton.getTop() * 3 / 7f);
    }

    /**
     * Seconds are truncated before subtracting. With 3400 ms elapsed, toSeconds gives 3, so the
     * text reads 7; it reaches 0 only near the ten-second mark.
     */
    private void updateCountdownText(long startTime) {
        long currentDuration = SystemClock.elapsedRealtime() - startTime;
        binding.titleText.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(10000) - TimeUnit.MILLISECONDS.toSeconds(currentDuration)));
    }

    private void sizeProgressBar() {
        CommonUtils.applyLayoutParams(binding.progressBar, this::setSquareSize);
    }

    private void adjustCaptureMargin() {
        CommonUtils.applyLayoutParams(binding.captureButton, this::setBottomMargin);
    }

    /**
     * Going to video, imageViewFour shrinks to 0.35 while imageViewFive appears at 0.35 and grows
     * to full size. Going back is an instant swap with no animation.
     */
    private void animateModeSwitch(boolean toVideo) {
        if (toVideo) {
            binding.imageViewFour.animate()
                    .scaleX(0.35f).scaleY(0.35f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            binding.imageViewFive.setScaleX(0.35f);
                            binding.imageViewFive.setScaleY(0.35f);
                            binding.imageViewFive.setVisibility(View.VISIBLE);

                            // Posted, so the grow animation starts on a later frame instead of
                            // inside this listener callback.
                            binding.imageViewFive.post(() ->
                                    binding.imageViewFive.animate()
                                            .scaleX(1f).scaleY(1f)
                                            .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                                            .setInterpolator(new AccelerateDecelerateInterpolator())
                                            .start()
                            );
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clears the listener so later animate() calls on this view do not run
                            // these callbacks again, then resets the scale for the next time it is
                            // shown.
                            binding.imageViewFour.animate().setListener(null);
                            binding.imageViewFour.setScaleX(1f);
                            binding.imageViewFour.setScaleY(1f);
                            binding.imageViewFour.setVisibility(View.GONE);
                        }
                    }).start();

        } else {
            binding.imageViewFour.setVisibility(View.VISIBLE);
            binding.imageViewFive.setVisibility(View.GONE);
        }
    }

    /**
     * Passes 300 to RateLimiter; any click for which isThrottled() reports true is dropped before
     * dispatch.
     */
    private class DebouncedClickListener extends RateLimiter implements View.OnClickListener {
        DebouncedClickListener() {
            super(300);
        }

        @Override
        public void onClick(View view) {
            if (isThrottled()) {
                return;
            }
            // The capture button's action follows currentMode; if no mode was ever chosen it does
            // nothing.
            if (view == binding.captureButton) {
                if ("Photo".equals(currentMode)) {
                    takePhoto();
                } else if ("Video".equals(currentMode)) {
                    toggleVideoRecording();
                }
            } else if (view == binding.overlayContainer) {
                FragmentActivity activity = getActivity();
                if (activity instanceof CameraActivity) {
                    ((CameraActivity) activity).openGallery();
                }
            } else if (view == binding.imageViewOne) {
                runWithActivity(Activity::finish);
            } else if (view == binding.imageViewTwo) {
                // Switching camera facing may throw, so anything thrown is logged and the screen
                // stays open.
                try {
                    binding.cameraView.toggleFacing();
                } catch (Throwable t) {
                    ErrorLogger.logException(t);
                }
            }
        }
    }
}
