package com.mingle.twine.conversation.reward;

import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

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

import j.a.a.d;

public class VideoViewHolder extends FeedViewHolder implements d {

    private VideoItemViewHolder binding;
    private Uri videoUri;
    j.a.a.f.f_2 player;

    public VideoViewHolder(VideoItemViewHolder binding, FeedAdapter.FeedActionListener feedActionListener) {
        super(binding, feedActionListener);
        this.binding = binding;
    }

    @Override
    public View a() {
        return binding.videoPlayer;
    }

    @Override
    public boolean b() {
        return !blurred && j.a.a.e_2.c(this, itemView.getParent()) >= 0.85;
    }

    @Override
    public int c() {
        return getAdapterPosition();
    }

    @Override
    public PlaybackInfo d() {
        return player != null ? player.k() : new PlaybackInfo();
    }

    @Override
    public void e(Container container, PlaybackInfo playbackInfo) {
        j.a.a.f.n_2 mediaManager = j.a.a.f.n_2.i(this.a().getContext());
        j.a.a.f.b playerCache = PlayerMediaSources.getConfig();
        j.a.a.e_2.a(playerCache);
        j.a.a.f.d dataSourceFactory = mediaManager.a(playerCache);

        ToroErrorReportingPlayable mediaSource =
                new ToroErrorReportingPlayable(dataSourceFactory, this.videoUri, null);

        this.player = new j.a.a.f.f_2(this, mediaSource);

        playbackInfo.e().f(0.f);
        this.player.e(container, playbackInfo);
    }

    @Override
    protected void updateExtras() {
        UserVideo video = feedUser.getVideo();
        if (video != null) {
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

            if (blurred) {
                GlideApp.with(itemView.getContext())
                        .load(UserVideo.nonEmptyLargeThumbnailUrl(video))
                        .g0(2131231370)
                        .U0(com.bumptech.glide.load.n.e.c.h())
                        .r0(new BlurTransformation(TwineApplication.getInstance(), 100))
                        .K0(new ImageLoadListener())
                        .into(binding.thumbnail);
            } else {
                GlideApp.with(itemView.getContext())
                        .load(UserVideo.nonEmptyLargeThumbnailUrl(video))
                        .g0(2131231370)
                        .U0(com.bumptech.glide.load.n.e.c.h())
                        .K0(new ImageLoadListener())
                        .into(binding.thumbnail);
            }
        } else {
            if (binding.thumbnail != null) {
                binding.thumbnail.setImageResource(2131231370);
                binding.thumbnail.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.l();
    }

    @Override
    public void pause() {
        if (player != null) {
            binding.thumbnail.setVisibility(View.VISIBLE);
            player.m();
        }
    }

    @Override
    public void play() {
        if (player != null) {
            new Handler().postDelayed(() -> hideImageView(), 500);
            player.n();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.g();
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

    public void loadVideo(Uri videoUri) {
        DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = binding.videoPlayer.getLayoutParams();
        params.height = (width / 3) * 2;
        binding.videoPlayer.requestLayout();
        this.adjustThumbnailHeight();

        this.videoUri = videoUri;
    }

    public void adjustThumbnailHeight() {
        DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = binding.thumbnail.getLayoutParams();
        params.height = (width / 3) * 2;
        binding.thumbnail.requestLayout();
    }
}
