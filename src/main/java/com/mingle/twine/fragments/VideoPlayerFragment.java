/*
 * Shows one profile medium in a pager page: a video played by an ExoPlayer drawn into a scalable
 * texture view, or a still photo loaded with Glide into the thumbnail view. onCreate reads the
 * photo, video, row and position from the arguments, and createContentView binds the thumbnail.
 * Playback starts lazily in startPlayer when this page is current and its row is unset, triggered
 * by setUserVisibleHint or onResume. onPause and onDestroy release the player after saving its
 * window and position. A weakly held Runnable polls buffering (first after 500 ms, then every 300
 * ms) until the player reports READY, while playbackState and isReady decide which overlay views
 * are visible.
 */
package com.mingle.twine.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoListener;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.databinding.FeedMediaBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.PlayerMediaSources;
import com.mingle.twine.views.scalableview.ScalableType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class VideoPlayerFragment extends UserActionFragment implements com.google.android.exoplayer2.Player.EventListener, View.OnClickListener {

    /**
     * Row read from the arguments; -1 means unset, and only then does the page auto-start or
     * resume playback. A missing argument reads as 0, not -1.
     */
    private int mediaRow;
    /**
     * This page's index in the pager, compared with the viewer's current position to tell whether
     * the page is on screen.
     */
    private int mediaPosition;
    /**
     * True when a video is bound; the toggle, pause, resume and lifecycle paths skip playback work
     * while it is false.
     */
    private boolean hasMedia;
    /**
     * Latest value from setUserVisibleHint; when false, the player is paused as soon as it reaches
     * READY.
     */
    private boolean userVisible;
    /**
     * Used only by transitionToThumbnail, which does nothing while this is null.
     */
    private Bitmap thumbnail = null;
    private UserPhoto userPhoto = null;
    private UserVideo userVideo = null;
    private ProgressDialog progressDialog;
    private UserMediaPagerFragment mediaViewer;
    private SimpleExoPlayer player;
    private FeedUser feedUser;
    private FeedMediaBinding binding;
    /**
     * Resume point written by saveResumeState or restored state; a window of C.INDEX_UNSET means
     * there is nothing to seek to.
     */
    private long resumePosition;
    private int resumeWindow = C.INDEX_UNSET;
    // -1: loading, 1: playing, 2: paused
    private int playbackState;
    /**
     * Set on STATE_READY and cleared on release; it gates the play button in pausePlayer and the
     * tap toggle in onClick, and ends buffer polling.
     */
    private boolean isReady = false;
    /**
     * Allows one automatic restart after a player error; cleared each time playback reaches READY,
     * so every successful start earns one more retry.
     */
    private boolean retriedAfterError = false;
    /**
     * Highest percentage shown so far, shared by buffer polling and download progress so the label
     * never moves backwards; e.g. after 60 is shown, a report of 40 is ignored.
     */
    private int bufferedPercent = 0;
    private TrackSelector trackSelector;
    private Handler handler;

    /**
     * Posted on handler by startPlayer; the same instance is removed on READY and in onDestroy.
     */
    private VideoPlayerFragment.WeakProgressTask progressTask;

    public VideoPlayerFragment() {

    }

    /**
     * Builds the player on first use, attaches it to the texture view, applies any saved resume
     * point, prepares the video source and starts buffer polling.
     */
    private void startPlayer() {
        if (getContext() == null)
            return;

        // Without a pager, the page hides both the player view and the play button and never
        // creates a player.
        if (mediaViewer == null) {
            binding.playerView.setVisibility(View.GONE);
            binding.btnPlay.setVisibility(View.GONE);
            return;
        }
        // An existing player is reused; only a released (null) player is rebuilt, with
        // playWhenReady true so it plays as soon as it has buffered.
        if (player == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
            player.addListener(this);
            player.setPlayWhenReady(true);
            player.setVolume(1.0f);
            // Passes the decoded video size to the scalable view and switches it to center-crop
            // scaling.
            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    binding.playerView.setContentWidth(width);
                    binding.playerView.setContentHeight(height);
                    binding.playerView.setScalableType(ScalableType.CENTER_CROP);
                }

                @Override
                public void onRenderedFirstFrame() {

                }
            });
        }
        player.setVideoTextureView(binding.playerView);
        playbackState = 1;
        // A saved window exists only after a release, a restored state or an earlier error
        // handling path has stored one.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }

        // Prefers the local copy while its file still exists, otherwise the remote full URL; with
        // no video the path stays null.
        Uri path = null;
        if (userVideo != null && !TextUtils.isEmpty(userVideo.getLocalUrl())
                && new File(userVideo.getLocalUrl()).exists()) {
            path = Uri.fromFile(new File(userVideo.getLocalUrl()));
        } else if (userVideo != null) {
            path = Uri.parse(UserVideo.nonEmptyFullUrl(userVideo));
        }
        player.prepare(PlayerMediaSources.createMediaSource(getContext(), path));
        // Each start creates a new handler and task, so the old ones are no longer referenced by
        // these fields.
        handler = new Handler();
        progressTask = new VideoPlayerFragment.WeakProgressTask(this);
        handler.postDelayed(progressTask, 500);
        if (getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().setFormat(PixelFormat.UNKNOWN);
    }

    /**
     * Forgets the resume point so the next start begins without seeking; used after a player
     * error.
     */
    private void resetResume() {
        this.resumeWindow = C.INDEX_UNSET;
        this.resumePosition = C.TIME_UNSET;
    }

    /**
     * Recomputes hasMedia from the video alone, whereas bindMedia leaves it unchanged when neither
     * a video nor a photo is set.
     */
    private boolean updateHasMedia() {
        hasMedia = userVideo != null;
        return hasMedia;
    }

    private void onVideoClick(View v) {
        togglePlayback();
    }

    private void onOverlayClick(View v) {
        togglePlayback();
    }

    /**
     * Flips between paused (2) and playing (1); loading (-1) or the initial 0 does nothing.
     */
    public void togglePlayback() {
        if (hasMedia) {
            if (playbackState == 2) {
                resumePlayback();
            } else if (playbackState == 1) {
                pausePlayer();
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The thumbnail is bound before the root view is returned, so it is visible while the
        // video loads.
        binding = FeedMediaBinding.inflate(inflater, container, false);

        bindMedia();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.tw_please_wait));

        // Tap handlers are wired only when no pager is attached; both route to togglePlayback.
        if (mediaViewer == null) {
            binding.playerView.setOnClickListener(this::onVideoClick);
            binding.btnPlay.setOnClickListener(this::onOverlayClick);
        }

        return binding.getRoot();
    }

    /**
     * Poll step run by WeakProgressTask. Once the player is ready it hides the label and returns
     * without rescheduling, which ends the loop. Otherwise it shows the buffered percentage when
     * it is not lower than the last shown value and polls again in 300 ms. While the player is
     * null it only reposts itself.
     */
    private void updateBufferProgress() {
        if (player != null) {
            if (isReady) {
                binding.tvDownloadingProgress.setVisibility(View.GONE);
                return;
            } else {
                int bufferedPercentage = player.getBufferedPercentage();
                if (bufferedPercentage >= bufferedPercent) {
                    binding.tvDownloadingProgress.setVisibility(View.VISIBLE);
                    binding.tvDownloadingProgress.setText(String.format(Locale.US, "%d %%", bufferedPercentage));
                    bufferedPercent = bufferedPercentage;
                }
            }
        }
        handler.postDelayed(progressTask, 300);
    }

    /**
     * Saves the resume point before stopping, then nulls the player so the next startPlayer builds
     * a fresh one. isReady is reset so the overlay waits for READY again.
     */
    public void releasePlayer() {
        if (player != null) {
            saveResumeState();
            player.stop();
            player.release();
            trackSelector = null;
            player = null;
            isReady = false;
            binding.btnPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires a non-null player; the content position is clamped to zero or more before being
     * stored.
     */
    private void saveResumeState() {
        this.resumeWindow = player.getCurrentWindowIndex();
        this.resumePosition = Math.max(0, player.getContentPosition());
    }

    /**
     * A video makes this a playable page; a photo alone disables playback and hides the play
     * button; with neither set, hasMedia keeps its earlier value. The thumbnail then comes from
     * the local video file if it exists, else the remote large thumbnail, or for photos from the
     * local or remote image.
     */
    public void bindMedia() {
        if (userVideo != null) {
            hasMedia = true;
        } else if (userPhoto != null) {
            hasMedia = false;
            binding.btnPlay.setVisibility(View.GONE);
        }

        binding.playerView.setVisibility(hasMedia ? View.VISIBLE : View.GONE);

        if (hasMedia) {
            if (userVideo != null && !TextUtils.isEmpty(userVideo.getLocalUrl())
                    && new File(userVideo.getLocalUrl()).exists()) {
                GlideApp.with(this)
                        .load(new File(userVideo.getLocalUrl()))
                        .into(binding.videoThumbnail);
            } else if (userVideo != null){
                GlideApp.with(this)
                        .load(UserVideo.nonEmptyLargeThumbnailUrl(userVideo))
                        .into(binding.videoThumbnail);
            }
        } else {
            if (userPhoto != null) {
                // With no local path, the remote large profile image is loaded; a local path whose
                // file is gone loads nothing.
                if (userPhoto.getLocalUrl() == null || TextUtils.isEmpty(userPhoto.getLocalUrl())) {
                    GlideApp.with(this)
                            .load(UserPhoto.nonEmptyLargeProfileUrl(userPhoto))
                            .into(binding.videoThumbnail);
                } else {
                    File fileExist = new File(userPhoto.getLocalUrl());
                    if (fileExist.exists()) {
                        GlideApp.with(this)
                                .load(fileExist)
                                .into(binding.videoThumbnail);
                    }
                }
            }
        }
    }

    /**
     * False whenever no pager is attached.
     */
    public boolean isCurrentPage() {
        return mediaViewer != null && mediaPosition == mediaViewer.getCurrentPosition();
    }

    public boolean isRowUnset() {
        return mediaRow == -1;
    }

    /**
     * Stops playback but keeps the player. The play button reappears only after the video has been
     * ready once. The state becomes 2 even without a player, so a later toggle resumes.
     */
    public void pausePlayer() {
        if (hasMedia) {
            if (player != null) {
                player.setPlayWhenReady(false);
                if (isReady)
                    binding.btnPlay.setVisibility(View.VISIBLE);
            }
            setPlaybackStateOnly(2);
        }
    }

    public void onPageSelected(boolean isCurrentRoll) {
    }

    /**
     * With an unset row, an existing player is switched to playing only if it is READY, and a
     * released player is rebuilt through startPlayer. With a set row, the page moves to the paused
     * state instead.
     */
    public void resumePlayback() {
        if (hasMedia) {
            if (isRowUnset()) {
                if (player != null) {
                    if (player.getPlaybackState() == Player.STATE_READY) {
                        setPlaybackState(1);
                    }
                } else {
                    startPlayer();
                }
            } else {
                setPlaybackState(2);
            }
        }
    }

    /**
     * Ignored unless the activity is alive, this is the current page and a video is bound. It
     * accepts progress for the feed user's primary video or this page's video, matched by download
     * id, and only moves the label forward.
     */
    public void updateDownloadProgress(int primaryVideoId, int progress) {
        if (getActivity() == null || getActivity().isFinishing() ||
                (!isCurrentPage()) || (!hasMedia))
            return;

        if ((feedUser.getPrimaryVideo() != null && primaryVideoId == feedUser.getPrimaryVideo().getDownloadId()) ||
                (userVideo != null && primaryVideoId == userVideo.getDownloadId())) {
            ErrorLogger.log("updateDownloadingProgress current progress %d, new progress %d", bufferedPercent, progress);
            if (progress >= bufferedPercent) {
                bufferedPercent = progress;
                binding.tvDownloadingProgress.setVisibility(View.VISIBLE);
                binding.tvDownloadingProgress.setText(String.format(Locale.US, "%d %%", progress));
            }
        }

    }

    /**
     * Applies a state to the overlay: -1 shows the progress label; 1 hides the label and thumbnail
     * and plays; 2 hides the label and pauses. The play button changes only when a player exists.
     */
    public void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        if (playbackState == -1) {
            binding.tvDownloadingProgress.setVisibility(View.VISIBLE);
        } else if (playbackState == 1) {
            binding.tvDownloadingProgress.setVisibility(View.GONE);
            binding.videoThumbnail.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(true);
                binding.btnPlay.setVisibility(View.GONE);
            }
        } else if (playbackState == 2) {
            binding.tvDownloadingProgress.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(false);
                binding.btnPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the state without touching the views or the player.
     */
    public void setPlaybackStateOnly(int playbackState) {
        this.playbackState = playbackState;
    }

    /**
     * Palette extraction runs only for an unset row, inside a BaseActivity2, with a thumbnail
     * bitmap, on API level M or newer.
     */
    public void transitionToThumbnail() {
        if (isRowUnset() && getActivity() instanceof BaseActivity2 && thumbnail != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((BaseActivity2) getActivity()).extractPalette(binding.videoThumbnail, thumbnail);
        }
    }

    public void setMediaViewer(UserMediaPagerFragment mediaViewer) {
        this.mediaViewer = mediaViewer;
    }

    public void setFeedUser(FeedUser feedUser) {
        this.feedUser = feedUser;
    }

    /**
     * Restores the resume point stored by onSaveInstanceState; the window defaults to unset, so a
     * bundle without it leaves nothing to seek to.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            resumeWindow = savedInstanceState.getInt("EXTRA_RESUME_WINDOW", C.INDEX_UNSET);
            resumePosition = savedInstanceState.getLong("EXTRA_RESUME_POSITION", 0);
        }
    }

    /**
     * Acts only once the video is ready. isPlaying holds the new play state, so the button hides
     * when playback resumes and shows when it pauses.
     */
    @Override
    public void onClick(View v) {
        if (player != null) {
            if (isReady) {
                boolean isPlaying = !player.getPlayWhenReady();
                binding.btnPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
                player.setPlayWhenReady(isPlaying);
            }
        }

    }

    /**
     * The arguments may carry either a photo or a video; the missing one reads as null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userPhoto = (UserPhoto) args.getSerializable("EXTRA_PHOTO_DATA");
            userVideo = (UserVideo) args.getSerializable("EXTRA_VIDEO_DATA");
            mediaRow = args.getInt("EXTRA_ROW_DATA");
            mediaPosition = args.getInt("EXTRA_POSITION_DATA");
        }
    }

    /**
     * Cancels pending polls first, then releases the player if a video is bound.
     */
    @Override
    public void onDestroy() {
        if (handler != null && progressTask != null) {
            handler.removeCallbacks(progressTask);
        }
        if (hasMedia) {
            releasePlayer();
        }
        super.onDestroy();
    }

    /**
     * The player is released on every pause; onResume rebuilds it through resumePlayback.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hasMedia) {
            releasePlayer();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Releases the player and drops the resume point, then retries once through resumePlayback. A
     * second error before playback reaches READY leaves the page in the paused state.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        ErrorLogger.logException(error);
        releasePlayer();
        resetResume();
        if (!retriedAfterError) {
            retriedAfterError = true;
            resumePlayback();
        } else {
            setPlaybackStateOnly(2);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * READY ends the buffering phase: it resets the retry allowance, pauses if the page is not
     * visible, hides the label and thumbnail, and stops polling. IDLE restores the play button
     * image, and BUFFERING hides the button.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_IDLE) {
            binding.btnPlay.setBackgroundResource(R.drawable.tw_btn_play);
            binding.tvDownloadingProgress.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_BUFFERING) {
            binding.btnPlay.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_READY) {
            isReady = true;
            retriedAfterError = false;
            if (!userVisible)
                player.setPlayWhenReady(false);
            binding.tvDownloadingProgress.setVisibility(View.GONE);
            binding.videoThumbnail.setVisibility(View.GONE);
            handler.removeCallbacks(progressTask);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Because onPause released the player, this path rebuilds it through startPlayer when the row
     * is unset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasMedia) {
            resumePlayback();
        }
    }

    /**
     * Saves only while a player exists. The position is read fresh, but the window is whatever was
     * last saved or restored, possibly unset.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {
            resumePosition = Math.max(0, player.getContentPosition());
            outState.putInt("EXTRA_RESUME_WINDOW", resumeWindow);
            outState.putLong("EXTRA_RESUME_POSITION", resumePosition);
        }
    }

    /**
     * Starts or resumes playback when this becomes the current page with an unset row and a video.
     * Any other change pauses a running player. The stored flag is checked again when the player
     * reaches READY.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isCurrentPage() && isRowUnset()) {
            if (updateHasMedia()) {
                if (player != null) {
                    resumePlayback();
                } else {
                    startPlayer();
                }
            }
        } else if (hasMedia && player != null) {
            pausePlayer();
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Holds the fragment weakly so a queued poll does not keep it reachable; once the fragment is
     * collected, run does nothing and is not reposted.
     */
    private static class WeakProgressTask implements Runnable {

        private WeakReference<VideoPlayerFragment> fragment;

        private WeakProgressTask(VideoPlayerFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            VideoPlayerFragment videoFragment = fragment.get();
            if (videoFragment != null) {
                videoFragment.updateBufferProgress();
            }
        }
    }
}
