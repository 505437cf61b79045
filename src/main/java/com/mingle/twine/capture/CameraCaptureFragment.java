/*
 * Runs a picture-only camera screen: the view is inflated with an optional sample photo, a
 * CameraView is bound to the fragment lifecycle, and once the camera reports ready the fragment
 * forces picture mode and then shoots. A captured picture is written to a random .jpg in the app's
 * external files directory and announced as a PictureTakenEvent on the default EventBus. The
 * fragment subscribes to that same event and, on the main thread, hands the file Uri to
 * CameraActivity for preview or finishes the activity on error. EventBus registration follows the
 * view: it is registered when the view is created and unregistered in onDestroyView.
 */
package com.mingle.twine.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.clicks.RateLimiter;
import com.mingle.twine.databinding.CameraVerifyPhotoBinding;
import com.mingle.twine.models.eventbus.DeepImpactEvent;
import com.mingle.twine.models.eventbus.PictureTakenEvent;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.GlideApp;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"unused", "ConstantConditions"})
public class CameraCaptureFragment extends MediaFragment {

    private CameraVerifyPhotoBinding binding;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; because setRetainInstance keeps the
        // instance across views, registration follows each view rather than the instance.
        EventBus.getDefault().register(this);
        binding = CameraVerifyPhotoBinding.inflate(inflater, container, false);

        // set sample photo
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or null mapping yields the "" default and the Glide load is skipped, so a
            // null sample from newInstance simply shows nothing in photoPreview.
            String samplePhoto = arguments.getString("SAMPLE_PHOTO", "");
            if (!TextUtils.isEmpty(samplePhoto)) {
                GlideApp.with(this)
                        .load(samplePhoto)
                        .centerInside()
                        .into(binding.photoPreview);
            }
        }

        CameraClickListener clickListener = new CameraClickListener();
        binding.imageView.setOnClickListener(clickListener);
        binding.switchButton.setOnClickListener(clickListener);

        setupCamera();

        return binding.getRoot();
    }

    // When the camera is not in PICTURE mode, this only switches it and disables switchButton
    // until onCameraOpened re-enables it; only a call made while already in PICTURE mode takes the
    // shot, whose result arrives in onPictureTaken.
    private void onCaptureClicked(FragmentActivity activity) {
        if (!Mode.PICTURE.equals(binding.cameraView.getMode())) {
            binding.switchButton.setEnabled(false);
            binding.cameraView.setMode(Mode.PICTURE);
        } else {
            binding.cameraView.takePicture();
        }
    }

    public static CameraCaptureFragment newInstance(String samplePhoto) {
        CameraCaptureFragment fragment = new CameraCaptureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SAMPLE_PHOTO", samplePhoto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes; the binding, listeners and EventBus
        // registration are still rebuilt with each new view.
        setRetainInstance(true);
    }

    @Override
    public void onCameraStarted() {

    }

    @Override
    public void onCameraActiveChanged(boolean isActive) {

    }

    @Override
    public void onCameraReady() {
        // Readiness takes the same path as switchButton, so if the mode differs this first call
        // only switches to PICTURE instead of capturing.
        onCaptureRequested();
    }

    // Debounced click handler: RateLimiter is built with 300L and any click for which
    // isThrottled() is true is dropped; switchButton requests a capture and imageView finishes the
    // host activity.
    private class CameraClickListener extends RateLimiter implements View.OnClickListener {
        CameraClickListener() {
            super(300L);
        }

        @Override
        public void onClick(View v) {
            if (!isThrottled()) {
                if (v == binding.switchButton) {
                    onCaptureRequested();
                } else if (v == binding.imageView) {
                    withActivity(Activity::finish);
                }
            }
        }
    }

    private void setupCamera() {
        // Lets CameraView open and close itself with this fragment's lifecycle, so no explicit
        // open or close calls are made here.
        binding.cameraView.setLifecycleOwner(this);
        binding.cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraError(@androidx.annotation.NonNull CameraException exception) {
                super.onCameraError(exception);
                // Errors are only reported as a DeepImpactEvent; the UI state is not changed.
                EventBus.getDefault().post(new DeepImpactEvent(exception));
            }

            @Override
            public void onCameraOpened(@androidx.annotation.NonNull CameraOptions options) {
                // Counterpart of the disable in onCaptureClicked, so the button returns once the
                // camera is open again.
                binding.switchButton.setEnabled(true);
            }

            @Override
            public void onPictureShutter() {
                super.onPictureShutter();
            }

            @Override
            public void onPictureTaken(@androidx.annotation.NonNull PictureResult result) {
                super.onPictureTaken(result);
                // Pictures delivered while a video is recording are logged with their size and
                // discarded.
                if (binding.cameraView.isTakingVideo()) {
                    timber.log.Timber.w("Captured while taking video. Size=%s", result.getSize());
                    return;
                }

                Activity activity = getActivity();
                if (activity != null) {
                    // The random id keeps captures from overwriting each other; the write is done
                    // by the library and the lambda receives the resulting file.
                    result.toFile(new File(activity.getExternalFilesDir(null),
                                    CommonUtils.randomId() + ".jpg"),
                            file -> {
                                // If Uri.fromFile or the post throws, for example for a null file,
                                // the failure becomes an error PictureTakenEvent, which onEvent
                                // turns into finishing the activity, plus a DeepImpactEvent.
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
            public void onVideoTaken(@androidx.annotation.NonNull VideoResult videoResult) {
                super.onVideoTaken(videoResult);
            }
        });
        binding.cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        binding.cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Runs on the main thread whichever thread posted the event; a Uri takes precedence over an
    // error, and an event with neither is ignored. The preview opens only when the host is
    // CameraActivity.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureTakenEvent uriEvent) {
        if (uriEvent.getPhotoUri() != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).openPhotoPreview(uriEvent.getPhotoUri());
            }
        } else if (uriEvent.getError() != null) {
            withActivity(Activity::finish);
        }
    }

    // Goes through withActivity, so the capture step receives the activity that helper supplies.
    private void onCaptureRequested() {
        withActivity(this::onCaptureClicked);
    }
}
