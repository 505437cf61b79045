/*
 * Shows a feed user's primary video as a thumbnail over a Toro player that the Toro container
 * drives through the ToroPlayer callbacks. updateExtras sizes the views and stores the video URI
 * through loadVideo. initialize later builds an ExoPlayer helper from the shared cache config and
 * that stored URI. The thumbnail covers the player until half a second after play and is shown
 * again on pause. Blurred rows never ask to play and get a blurred thumbnail instead.
 */
package com.mingle.twine.conversation.reward;

import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.inbox.binding.VideoItemViewHolder;
import com.mingle.twine.utils.BlurTransformation;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.PlayerMediaSources;
import com.mingle.twine.utils.ToroErrorReportingPlayable;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import im.ene.toro.ToroPlayer;

public class VideoViewHolder extends FeedViewHolder implements ToroPlayer {

    private VideoItemViewHolder binding;
    private Uri videoUri;
    /**
     * The player is null until initialize and again after release; every playback method checks it
     * first.
     */
    im.ene.toro.exoplayer.ExoPlayerViewHelper player;

    public VideoViewHolder(VideoItemViewHolder binding, FeedAdapter.FeedActionListener feedActionListener) {
        super(binding, feedActionListener);
        this.binding = binding;
    }

    @Override
    public View getPlayerView() {
        return binding.videoPlayer;
    }

    @Override
    public boolean wantsToPlay() {
        // The row plays only when it is not blurred and at least 85% of the player view is visible
        // within its parent.
        return !blurred && im.ene.toro.ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    @Override
    public int getPlayerOrder() {
        // The adapter position is the ordering key the container uses among players.
        return getAdapterPosition();
    }

    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        // Before initialize, or after release, a new default PlaybackInfo is returned.
        return player != null ? player.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        im.ene.toro.exoplayer.ToroExo mediaManager = im.ene.toro.exoplayer.ToroExo.with(this.getPlayerView().getContext());
        im.ene.toro.exoplayer.Config playerCache = PlayerMediaSources.getPlayerCache();
        // This fails at once if no player cache configuration is available.
        im.ene.toro.ToroUtil.checkNotNull(playerCache);
        im.ene.toro.exoplayer.ExoCreator dataSourceFactory = mediaManager.getCreator(playerCache);

        // videoUri must already have been stored by loadVideo, since it is read here rather than
        // at bind time.
        ToroErrorReportingPlayable mediaSource =
                new ToroErrorReportingPlayable(dataSourceFactory, this.videoUri, null);

        this.player = new im.ene.toro.exoplayer.ExoPlayerViewHelper(this, mediaSource);

        // Volume is set to zero on the incoming info before initialization, so playback starts
        // muted even when an earlier state is restored.
        playbackInfo.getVolumeInfo().setVolume(0.f);
        this.player.initialize(container, playbackInfo);
    }

    @Override
    protected void updateExtras() {
        UserVideo video = feedUser.getPrimaryVideo();
        if (video != null) {
            // With both the player and the play icon present, the video is loaded and the icon
            // hidden. With only the icon, just the thumbnail is sized and the icon shown, and no
            // URI is stored.
            if (binding.videoPlayer != null && binding.playImage != null) {
                loadVideo(Uri.parse(UserVideo.nonEmptyFullUrl(video)));
                binding.playImage.setVisibility(View.GONE);
            } else if (binding.playImage != null) {
                adjustThumbnailHeight();
                binding.playImage.setVisibility(View.VISIBLE);
            }

            if (binding.thumbnail != null) {
                binding.thumbnail.setVisibility(View.VISIBLE);
            }

            // Both branches cross-fade in the large thumbnail with a placeholder. The blurred
            // branch adds a BlurTransformation with the value 100.
            if (blurred) {
                GlideApp.with(itemView.getContext())
                        .load(UserVideo.nonEmptyLargeThumbnailUrl(video))
                        .placeholder(R.drawable.tw_img_placeholder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .transform(new BlurTransformation(TwineApplication.getInstance(), 100))
                        .listener(new ImageLoadListener())
                        .into(binding.thumbnail);
            } else {
                GlideApp.with(itemView.getContext())
                        .load(UserVideo.nonEmptyLargeThumbnailUrl(video))
                        .placeholder(R.drawable.tw_img_placeholder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .listener(new ImageLoadListener())
                        .into(binding.thumbnail);
            }
        } else {
            // Without a primary video, the placeholder is set directly and kept visible.
            if (binding.thumbnail != null) {
                binding.thumbnail.setImageResource(R.drawable.tw_img_placeholder);
                binding.thumbnail.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void pause() {
        if (player != null) {
            // The thumbnail is made visible before pausing, so a paused row shows the still image.
            binding.thumbnail.setVisibility(View.VISIBLE);
            player.pause();
        }
    }

    @Override
    public void play() {
        if (player != null) {
            // The thumbnail is hidden 500 ms after play starts, so the still image covers the
            // player for that first half second. The Handler posts to the calling thread's looper.
            new Handler().postDelayed(() -> hideImageView(), 500);
            player.play();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            // Setting the player to null after release turns later pause, play and isPlaying calls
            // into no-ops until initialize runs again.
            player.release();
            player = null;
        }
    }

    private void hideImageView() {
        binding.thumbnail.setVisibility(View.GONE);
    }

    public View getVideoContainer() {
        return binding.nameView;
    }

    public View getThumbnailView() {
        return binding.thumbnail;
    }

    /**
     * The player height is two thirds of the screen width, with the integer division done first. A
     * 1080 px wide screen gives (1080/3)*2 = 720 px, and a 1000 px one gives 333*2 = 666 px. The
     * thumbnail gets the same height.
     */
    public void loadVideo(Uri videoUri) {
        DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = binding.videoPlayer.getLayoutParams();
        params.height = (width / 3) * 2;
        binding.videoPlayer.requestLayout();
        this.adjustThumbnailHeight();

        this.videoUri = videoUri;
    }

    /**
     * This applies the same two-thirds-of-width height to the thumbnail alone, for rows that have
     * no player view.
     */
    public void adjustThumbnailHeight() {
        DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = binding.thumbnail.getLayoutParams();
        params.height = (width / 3) * 2;
        binding.thumbnail.requestLayout();
    }
}
