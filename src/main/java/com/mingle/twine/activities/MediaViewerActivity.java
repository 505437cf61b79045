/*
 * Shows one photo or one video full-screen, choosing which from the "reviewer_type" intent extra.
 * It closes from a button or a drag-to-exit gesture. For a photo, setupMedia calls showPhoto,
 * which loads the image through Glide with a progress target. After the first layout pass,
 * showPhoto places the view over the thumbnail's screen rectangle and animates it out to full
 * size. For a video, playVideo builds an ExoPlayer and shows the buffered percentage through a
 * repeating handler task. The player callbacks then hide the controls once playback is ready, or
 * rebuild the player after errors that don't come from the media source. The player, handler and
 * progress task are shared fields that onPause and onDestroy use to pause and release playback.
 */
package com.mingle.twine.activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ViewCapture;
import com.mingle.twine.databinding.MediaViewerBinding;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.PlayerMediaSources;
import com.mingle.twine.utils.progress.ProgressTarget;
import com.mingle.twine.views.customviews.photoview.DragPhotoView;
import com.mingle.twine.views.customviews.photoview.PhotoSaver;
import com.mingle.twine.views.scalableview.ScalableType;

import java.util.Locale;

/**
 * Acts as its own click listener for the buttons and video frame, and as the ExoPlayer event
 * listener.
 */
public class MediaViewerActivity extends BaseActivity2 implements View.OnClickListener, Player.EventListener {
    private SimpleExoPlayer player;
    /**
     * Starts true, so a missing "reviewer_type" extra means photo mode.
     */
    private boolean isPhoto = true;
    private String videoUri = "";
    private MediaViewerBinding binding;
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * The thumbnail geometry, offsets and scales below are all filled in by the one-time layout
     * listener in showPhoto.
     */
    private float translationXOffset;
    private float translationYOffset;
    private float targetScaleX;
    private float targetScaleY;
    private int thumbLeft;
    private int thumbTop;
    private int thumbHeight;
    private int thumbWidth;
    private int thumbCenterX;
    private int thumbCenterY;
    private float viewHeight;
    private float viewWidth;

    /**
     * Ignores the drag geometry the exit listener reports and simply finishes the activity.
     */
    private void finishOnExit(DragPhotoView view, float left, float top, float scale, float photoScale) {
        finish();
    }

    /**
     * Refuses while the photo is being dragged or the progress bar is still visible, so a
     * half-loaded image isn't saved. Otherwise it captures the photo view's current pixels as a
     * bitmap and offers them in a PhotoSaver dialog. Every path returns false, so the long click
     * is never reported as consumed, and any exception is sent to Crashlytics instead of crashing.
     */
    private boolean onPhotoLongPress(View view) {
        try {
            if (binding.photoView.isDragging() ||
                    binding.progressBar.getVisibility() == View.VISIBLE) {
                return false;
            }
            final Bitmap capture = ViewCapture.captureBitmap(binding.photoView);
            new PhotoSaver(this, capture).show();
        }
        catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Runs 500 ms after playback becomes ready. It hides the title, progress bar and resume
     * button, then routes taps on that button and the video frame to onClick so they toggle pause.
     */
    private void hideControls() {
        binding.titleView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.secondButton.setVisibility(View.GONE);
        binding.secondButton.setOnClickListener(this);
        binding.frameContainer.setOnClickListener(this);
    }

    /**
     * This and the next three callbacks each copy one animator's current float into a single photo
     * view property; animateEntry attaches one to each animator.
     */
    private void applyAnimatedX(final ValueAnimator animation) {
        binding.photoView.setX((Float) animation.getAnimatedValue());
    }

    private void applyAnimatedY(final ValueAnimator animation) {
        binding.photoView.setY((Float) animation.getAnimatedValue());
    }

    private void applyAnimatedScaleY(final ValueAnimator animation) {
        binding.photoView.setScaleY((Float) animation.getAnimatedValue());
    }

    private void applyAnimatedScaleX(final ValueAnimator animation) {
        binding.photoView.setScaleX((Float) animation.getAnimatedValue());
    }

    /**
     * When "photo_isUploading" is true, nothing is fetched: only an indeterminate bar and a 0
     * percent status text are shown.
     */
    private void loadImage(String path) {
        final boolean isUploading = getIntent().getBooleanExtra("photo_isUploading", false);
        if (!isUploading) {
            loadPhoto(path);
        }
        else {
            binding.progressBar.setIndeterminate(true);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(String.format(Locale.US, getString(R.string.tw_media_download_downloading), 0f));
        }
    }

    /**
     * Wraps a BitmapImageViewTarget that draws into photoView in a DownloadProgressTarget, so
     * Glide's download progress drives the bar and title. The same url goes to target.load before
     * the Glide request is sent into that target.
     */
    private void loadPhoto(final String url) {
        final ProgressTarget target = new DownloadProgressTarget<>(this, new com.bumptech.glide.request.target.BitmapImageViewTarget(
                binding.photoView), binding.progressBar, binding.titleView);
        target.load(this, url);
        GlideApp.with(this)
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.tw_place_holder_black)
                .dontAnimate()
                .into(target);
    }

    /**
     * Runs four independent 300 ms animators at once. X and Y move from the thumbnail-aligned
     * position to 0, and the scales grow from the thumbnail ratios to 1. Because setX and setY set
     * translation to the value minus the view's left and top, ending at 0 puts the view at its
     * parent's top-left corner.
     */
    private void animateEntry() {
        final ValueAnimator xAnimator = ValueAnimator.ofFloat(binding.photoView.getX(), 0f);
        xAnimator.addUpdateListener(animation -> applyAnimatedX(animation));
        xAnimator.setDuration(300);
        xAnimator.start();

        final ValueAnimator yAnimator = ValueAnimator.ofFloat(binding.photoView.getY(), 0f);
        yAnimator.addUpdateListener(animation -> applyAnimatedY(animation));
        yAnimator.setDuration(300);
        yAnimator.start();

        final ValueAnimator heightAnimator = ValueAnimator.ofFloat(targetScaleY, 1f);
        heightAnimator.addUpdateListener(animation -> applyAnimatedScaleY(animation));
        heightAnimator.setDuration(300);
        heightAnimator.start();

        final ValueAnimator widthAnimator = ValueAnimator.ofFloat(targetScaleX, 1f);
        widthAnimator.addUpdateListener(animation -> applyAnimatedScaleX(animation));
        widthAnimator.setDuration(300);
        widthAnimator.start();
    }

    /**
     * If the extra is present, any value other than "type_photo" selects video; the close button
     * is wired in both modes.
     */
    private void setupMedia() {
        binding.firstButton.setOnClickListener(this);
        if (getIntent().getStringExtra("reviewer_type") != null) {
            isPhoto = "type_photo".equals(getIntent().getStringExtra("reviewer_type"));
        }
        if (isPhoto) {
            binding.photoView.setVisibility(View.VISIBLE);
            binding.frameContainer.setVisibility(View.GONE);
            showPhoto();
        }
        else {
            binding.photoView.setVisibility(View.GONE);
            binding.frameContainer.setVisibility(View.VISIBLE);
            playVideo();
        }
    }

    /**
     * Width, height and screen location are only known after layout, so the thumbnail alignment
     * waits for a global layout callback. On API 16+ the callback removes itself and runs once.
     * Example: a thumbnail at left 100, top 400, 200 by 200 has centre (200, 500). A 1080 by 1920
     * view at (0, 0) has centre (540, 960). That gives offsets of -340 and -460 and scales of
     * about 0.185 and 0.104.
     */
    private void showPhoto() {
        loadImage(getIntent().getStringExtra("arg_image_path"));
        binding.photoView.setOnExitListener((view, left, top, scale, photoScale) ->
                finishOnExit(view, left, top, scale, photoScale));
        binding.photoView.setOnLongClickListener(view -> onPhotoLongPress(view));
        binding.photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Start the photo at the thumbnail's position and size, then animate it to full view
                thumbLeft = getIntent().getIntExtra("left", 0);
                thumbTop = getIntent().getIntExtra("top", 0);
                thumbHeight = getIntent().getIntExtra("height", 0);
                thumbWidth = getIntent().getIntExtra("width", 0);

                // Integer division drops the half pixel, so a width of 201 puts the centre 100
                // pixels in. Missing extras default to 0, which makes the scales 0 below, so the
                // photo grows from a point at the screen's top-left.
                thumbCenterX = thumbLeft + thumbWidth / 2;
                thumbCenterY = thumbTop + thumbHeight / 2;

                final int[] viewLocation = new int[2];
                binding.photoView.getLocationOnScreen(viewLocation);

                viewHeight = (float) binding.photoView.getHeight();
                viewWidth = (float) binding.photoView.getWidth();

                // An int divided by a float gives float division, so the ratio is not truncated to
                // 0.
                targetScaleX = thumbWidth / viewWidth;
                targetScaleY = thumbHeight / viewHeight;

                final float viewCenterX = viewLocation[0] + (viewWidth / 2);
                final float viewCenterY = viewLocation[1] + (viewHeight / 2);

                translationXOffset = (float) thumbCenterX - viewCenterX;
                translationYOffset = (float) thumbCenterY - viewCenterY;

                binding.photoView.setTranslationX(translationXOffset);
                binding.photoView.setTranslationY(translationYOffset);

                binding.photoView.setScaleX(targetScaleX);
                binding.photoView.setScaleY(targetScaleY);

                animateEntry();
                // The horizontal thumbnail ratio becomes the photo view's minimum scale.
                binding.photoView.setMinScale(targetScaleX);
            }
        });
    }

    /**
     * Reads "video_uri" only when extras exist. It is also re-entered from onPlayerError, so any
     * previous player is released and pending progress ticks are removed before a new player and
     * handler are built. Playback starts as soon as the source is prepared, and the first progress
     * tick is scheduled 500 ms later.
     */
    private void playVideo() {
        if (getIntent().getExtras() != null) {
            videoUri = getIntent().getStringExtra("video_uri");
        }
        if (null != player) {
            player.release();
        }

        getActivityContext();
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).build();
        player.addListener(this);

        player.setPlayWhenReady(true);
        player.prepare(PlayerMediaSources.createMediaSource(this, Uri.parse(videoUri)));
        stopProgressUpdates();
        handler = new Handler();
        // Each tick writes the buffered percentage to the title and bar, then reposts itself with
        // no delay, so it keeps running until its callbacks are removed. Example: 42 percent gives
        // 42 * 100f / 100 = 42.0 in the text.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != player) {
                    final int buffered = player.getBufferedPercentage();
                    binding.titleView.setText(String.format(
                            Locale.US, getString(R.string.tw_media_download_downloading), buffered * 100f / 100));
                    binding.progressBar.setIndeterminate(false);
                    binding.progressBar.setProgress(buffered);
                }
                handler.post(this);
            }
        };
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
                binding.playerView.setContentWidth(width);
                binding.playerView.setContentHeight(height);
                binding.playerView.setScalableType(ScalableType.CENTER_CROP);
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
        player.setVideoTextureView(binding.playerView);
        handler.postDelayed(progressRunnable, 500);

        getWindow().setFormat(PixelFormat.UNKNOWN);
    }

    /**
     * Pausing shows secondButton as the resume control, and resumeVideo hides it again; both do
     * nothing without a player.
     */
    public void pauseVideo() {
        if (null != player) {
            player.setPlayWhenReady(false);
            binding.secondButton.setVisibility(View.VISIBLE);
        }
    }

    public void resumeVideo() {
        if (null != player) {
            player.setPlayWhenReady(true);
            binding.secondButton.setVisibility(View.GONE);
        }
    }

    /**
     * The close button always finishes. The button and frame toggle pause only in video mode,
     * deciding from the player's current play-when-ready flag.
     */
    @Override
    public void onClick(final View view) {
        if (view == binding.firstButton) {
            finish();
        }
        if (view == binding.secondButton || view == binding.frameContainer) {
            if (!isPhoto) {
                if (!player.getPlayWhenReady()) {
                    resumeVideo();
                }
                else {
                    pauseVideo();
                }
            }
        }
    }

    /**
     * The handler is null in photo mode or before playVideo runs, so this is then a no-op.
     */
    private void stopProgressUpdates() {
        if (null != handler) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Stops the progress ticks before releasing the player, so no more ticks are queued against
     * this activity.
     */
    @Override
    protected void onDestroy() {
        stopProgressUpdates();
        if (null != player) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Video is only paused here, not released; the player survives until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isPhoto) {
            pauseVideo();
        }
    }


    /**
     * This and the other empty Player callbacks do nothing for these events.
     */
    @Override
    public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {

    }

    @Override
    public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {

    }

    /**
     * Fires only when the player is ready and set to play. It hides the controls after a 500 ms
     * delay on a fresh Handler and stops the buffering ticks immediately.
     */
    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        if (playbackState == SimpleExoPlayer.STATE_READY && playWhenReady) {
            new Handler().postDelayed(() -> hideControls(), 500);
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {

    }

    /**
     * Source errors leave the player stopped with the progress text frozen. Any other error type
     * rebuilds the whole player through playVideo, and does so again each time such an error
     * recurs.
     */
    @Override
    public void onPlayerError(final ExoPlaybackException error) {
        stopProgressUpdates();
        if (error.type != ExoPlaybackException.TYPE_SOURCE) {
            playVideo();
        }
    }

    @Override
    public void onPositionDiscontinuity(final int reason) {

    }

    /**
     * The binding must exist before setupMedia, because every branch reads views from it.
     */
    @Override
    protected void setupContent(final Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_media_viewer);
        setupMedia();
    }

    /**
     * Turns ProgressTarget callbacks into progress bar and status text updates. The context is
     * kept only to format the downloading string.
     */
    private static class DownloadProgressTarget<Z> extends ProgressTarget<String, Z> {
        private final ProgressBar progressBar;
        private final TextView statusText;
        private Context context;

        public DownloadProgressTarget(final Context context, final com.bumptech.glide.request.target.Target<Z> target,
                                      final ProgressBar progressBar, final TextView statusText) {
            super(target);
            this.progressBar = progressBar;
            this.statusText = statusText;
            this.context = context;
        }

        @Override
        protected void onIndeterminate() {
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(String.format(Locale.US, context.getString(R.string.tw_media_download_downloading), 0f));
        }

        /**
         * INVISIBLE rather than GONE keeps the views' layout space. Hiding the bar also re-enables
         * the long-press save, which checks the bar's visibility.
         */
        @Override
        protected void onReset() {
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
        }

        /**
         * The bar goes back to indeterminate and stays visible, and the text reads 100.
         */
        @Override
        protected void onFinished() {
            progressBar.setIndeterminate(true);
            statusText.setText(String.format(Locale.US, context.getString(R.string.tw_media_download_downloading), 100f));
        }

        /**
         * Expects totalBytes above 0, since the long division throws ArithmeticException at 0.
         * Example: 350000 of 1000000 bytes gives 35 on the bar and 35.0 in the text.
         */
        @Override
        protected void onProgressChanged(final long downloadedBytes, final long totalBytes) {
            progressBar.setIndeterminate(false);
            //noinspection NumericCastThatLosesPrecision
            progressBar.setProgress((int) (100 * downloadedBytes / totalBytes));
            statusText.setText(String.format(
                    Locale.US,
                    context.getString(R.string.tw_media_download_downloading),
                    100f * downloadedBytes / totalBytes));
        }

        @Override
        public float getGranularity() {
            return 0.1f;
        }
    }
}
