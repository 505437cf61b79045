/*
 * Shows one user video or photo passed in the fragment arguments, along with approval-status
 * controls, a thumbnail, and ExoPlayer playback for videos. createContentView inflates the binding
 * and then calls setupMedia. setupMedia reads the "video" or "photo" argument, sets the owner
 * flag, shows or hides the action buttons by status, starts the player for videos and loads a
 * thumbnail. The single player field is shared by the lifecycle callbacks, which pause it, resume
 * it and release it. The fragment is also the player's event listener: it hides the overlay once
 * playback is ready and shows an error dialog on failure. The delete and edit buttons forward to
 * MyProfileActivity only when it is the host.
 */
package com.mingle.twine.fragments;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.databinding.FragmentMyMediaProfileBinding;
import com.mingle.twine.dialogs.MessageDialog;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.PlayerMediaSources;
import com.mingle.twine.views.scalableview.ScalableType;

import java.io.File;
import java.io.Serializable;

public class MediaPreviewFragment extends UserActionFragment implements Player.EventListener {

    private UserVideo video = null;
    private UserPhoto photo = null;
    private String videoUrl = null;
    private SimpleExoPlayer player;
    private FragmentMyMediaProfileBinding binding;
    boolean owner = false;

    private void setupMedia() {
        UserSession userSession = UserSession.getInstance();
        // With no session user, nothing is bound and no player is created, so the later code can
        // assume the user is non-null.
        if (userSession.isUserMissing()) {
            return;
        }

        User user = userSession.getCurrentUser();

        Bundle arguments = getArguments();
        if (arguments != null) {

            // The "video" key is checked first, so if both keys are present the photo is ignored.
            Serializable temp = arguments.getSerializable("video");
            if (temp != null) {
                // The "video_url" value is only tested for null, in setupClickListeners, to decide
                // whether tapping the player toggles playback.
                videoUrl = arguments.getString("video_url");
                video = (UserVideo) arguments.getSerializable("video");
                if (video == null) {
                    return;
                }
                // The owner flag is true when this video is the user's primary video.
                owner = (user.getPrimaryVideoId() == video.getId());

                // Approved media hides the action layout and shows the delete button; the second
                // button is hidden for primary (owner) media. Any other status shows the action
                // layout and always hides that second button.
                if ("approved".equalsIgnoreCase(video.getVideoStatus())) {
                    binding.layoutActions.setVisibility(View.GONE);
                    binding.btnNext.setVisibility(owner ? View.GONE : View.VISIBLE);
                    binding.btnPrev.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutActions.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.GONE);
                    binding.btnPrev.setVisibility(View.VISIBLE);
                    // "unapproved" shows the processing icon and the awaiting-approval caption.
                    // Any other non-approved status shows the raw status as the caption and the
                    // response note in tvName.
                    if ("unapproved".equalsIgnoreCase(video.getVideoStatus())) {
                        binding.imgThumbnail.setImageResource(R.drawable.ic_processing);
                        binding.tvCaption.setText(getString(R.string.tw_my_profile_awaiting_approval));
                        binding.tvName.setVisibility(View.GONE);
                    } else {
                        binding.imgThumbnail.setImageResource(R.drawable.ic_edit_media);
                        binding.tvCaption.setText(video.getVideoStatus());
                        binding.tvName.setVisibility(View.VISIBLE);
                        binding.tvName.setText(video.getResponseNote());
                    }
                }
            } else if (arguments.getSerializable("photo") != null) {
                photo = (UserPhoto) arguments.getSerializable("photo");
                arguments.getString("photo_url");
                if (photo == null) {
                    return;
                }
                // The owner flag is true when this photo is the user's primary photo.
                owner = (user.getPrimaryPhotoId() == photo.getId());


                if ("approved".equalsIgnoreCase(photo.getPhotoStatus())) {
                    binding.layoutActions.setVisibility(View.GONE);
                    binding.btnNext.setVisibility(owner ? View.GONE : View.VISIBLE);
                    binding.btnPrev.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutActions.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.GONE);
                    binding.btnPrev.setVisibility(View.VISIBLE);
                    if ("unapproved".equalsIgnoreCase(photo.getPhotoStatus())) {
                        binding.imgThumbnail.setImageResource(R.drawable.ic_processing);
                        binding.tvCaption.setText(getString(R.string.tw_my_profile_awaiting_approval));
                        binding.tvName.setVisibility(View.GONE);
                    } else {
                        binding.imgThumbnail.setImageResource(R.drawable.ic_edit_media);
                        binding.tvCaption.setText(photo.getPhotoStatus());
                        binding.tvName.setVisibility(View.VISIBLE);
                        binding.tvName.setText(photo.getResponseNote());
                    }
                }
            }

            // Only videos get a player, but both kinds get a thumbnail. If neither argument was
            // present, loadThumbnail receives null and every branch there skips it.
            if (video != null) {
                initPlayer();
            }
            loadThumbnail(video != null ? video : photo);
        }
    }

    /**
     * Does nothing when the host is not MyProfileActivity.
     */
    private void onDeleteConfirmed(View view) {
        if (getActivity() instanceof MyProfileActivity) {
            ((MyProfileActivity) getActivity()).deleteSelectedMedia();
        }

    }

    /**
     * Reached only from the error dialog's confirm button, which exists only after the player
     * reported an error, so the player is set.
     */
    private void stopPlayback(View view) {
        player.stop();
    }

    /**
     * The dialog is non-cancelable, so confirming (and stopping the player) is the only way to
     * dismiss it. commitAllowingStateLoss lets it be added even when a player error arrives after
     * the host's state was saved.
     */
    private void showPlaybackError(FragmentActivity activity) {
        MessageDialog messageDialog = MessageDialog.newInstance("", getString(R.string.tw_camera_invalid_video));
        messageDialog.setConfirmListener(view -> stopPlayback(view));
        messageDialog.setCancelable(false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(messageDialog, MessageDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Pausing shows imgAvatar over the player and resuming hides it. With no player, a tap does
     * nothing.
     */
    private void togglePlayback(View view) {
        if (player != null) {
            if (player.getPlayWhenReady()) {
                binding.imgAvatar.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
            } else {
                player.setPlayWhenReady(true);
                binding.imgAvatar.setVisibility(View.GONE);
            }
        }
    }

    private void confirmDelete(View view) {
        // The confirm listener forwards to onDeleteConfirmed; no listener is given for the other
        // button.
        DialogUtils.showConfirmDialog(getContext(), "", getString(R.string.tw_setting_delete_media_warning), view1 -> MediaPreviewFragment.this.onDeleteConfirmed(view1), null);
    }


    private void onEditClicked(View view) {
        if (getActivity() instanceof MyProfileActivity) {
            ((MyProfileActivity) getActivity()).hideSelectedMedia();
        }
    }

    /**
     * Any previous player is released before a new one is built. Because play-when-ready is set
     * before prepare, playback starts as soon as the source is ready.
     */
    private void initPlayer() {
        if (getContext() == null) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector()).build();
        player.addListener(this);
        player.setPlayWhenReady(true);
        // A non-empty local path wins over the remote URL. If that file is missing, the player is
        // never prepared and there is no fallback to the remote source.
        if (video != null && !TextUtils.isEmpty(video.getLocalUrl())) {
            File file = new File(video.getLocalUrl());
            if (file.exists()) {
                Uri mediaUri = Uri.fromFile(file);
                player.prepare(PlayerMediaSources.createMediaSource(getContext(), mediaUri));
            }
        } else if (video != null) {
            Uri mediaUri = Uri.parse(UserVideo.nonEmptyFullUrl(video));
            // Remote videos go through the cached media source factory rather than the plain one
            // used for local files.
            player.prepare(PlayerMediaSources.createCachedMediaSource(mediaUri));
        }
        binding.playerView.setVisibility(View.VISIBLE);
        // Each reported video size is passed to the player view and center-crop is applied, so the
        // video fills the view and the overflow is cropped.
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
        player.setVideoTextureView(binding.playerView);

        // Resets the host window's pixel format; the guard covers a detached fragment or a missing
        // window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setFormat(PixelFormat.UNKNOWN);
        }
    }

    private void setupClickListeners() {
        // Tap-to-toggle is wired only when a "video_url" argument was supplied.
        if (videoUrl != null) {
            binding.playerView.setOnClickListener(view -> togglePlayback(view));
        }
        // btnPrev triggers delete confirmation, and btnNext calls hideSelectedMedia on the host.
        binding.btnPrev.setOnClickListener(view -> confirmDelete(view));
        binding.btnNext.setOnClickListener(view -> onEditClicked(view));
    }

    private void loadThumbnail(UserMedia media) {
        // A local file takes precedence. If a local path is set but the file is gone, nothing is
        // loaded and the remote URL is not tried.
        if (media != null && !TextUtils.isEmpty(media.getLocalUrl())) {
            File file = new File(media.getLocalUrl());
            if (file.exists()) {
                binding.photoView.setVisibility(View.VISIBLE);
                GlideApp.with(this)
                        .load(file)
                        .into(binding.photoView);
            }
        } else if (media instanceof UserVideo) {
            // Remote video thumbnails go into imgOverlay, which onPlayerStateChanged hides once
            // the player reaches STATE_READY.
            binding.imgOverlay.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(UserVideo.nonEmptyLargeThumbnailUrl((UserVideo) media))
                    .into(binding.imgOverlay);
        } else if (media instanceof UserPhoto) {
            binding.photoView.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(UserPhoto.nonEmptyLargeProfileUrl((UserPhoto) media))
                    .into(binding.photoView);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyMediaProfileBinding.inflate(inflater, container, false);

        // setupMedia writes into the binding, so it must run after inflation. It must also run
        // before setupClickListeners, which reads the videoUrl that setupMedia sets.
        setupMedia();
        setupClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }

    }

    /**
     * Pausing here and resuming in onResume keep playback tied to fragment visibility without
     * rebuilding the player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Any playback error shows the invalid-video dialog through runWithActivity.
        runWithActivity(activity -> showPlaybackError(activity));
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The player's first ready state removes the thumbnail overlay so the video underneath
        // becomes visible; other states leave it in place.
        if (playbackState == Player.STATE_READY) {
            binding.imgOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The remaining listener callbacks are intentionally empty.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {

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
}
