/*
 * An abstract binding base for a video player item that takes a long, fixed list of views and
 * stores only the card view, the left and right frames, and the divider in public fields.
 * Subclasses must pass the views in exactly this parameter order.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {

	public final CardView cardView;
	public final FrameLayout leftFrame;
	public final FrameLayout rightFrame;
	public final View divider;

	/**
	 * The parameters are positional, so a subclass that swaps two views of the same type, such as
	 * leftFrame and rightFrame, still compiles but binds the wrong view.
	 */
	protected VideoPlayerBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier,
			CardView cardView, FrameLayout leftFrame, ImageView ivDelete, ImageView ivEmoticon, ImageView ivEmoticonLeft, ImageView ivFullScreen, ImageView ivMeida, ImageView ivSend, ImageView ivSpeaker,
			ConstraintLayout layoutRoot, CardView layoutSeekBar, LottieAnimationView loadingView, ImageView pauseIcon, LinearLayout playbackLayout, FrameLayout rightFrame, View divider,
			ImageView thumbnail, TextView tvMessageLeft, TextView tvMessageRight, TextView tvNickname, TextView tvPosition,
			TextView tvTime, CardView root2, PlayerView videoPlayer) {
		super(bindingComponent, root, localFieldCount);
		this.cardView = cardView;
		this.leftFrame = leftFrame;
		this.rightFrame = rightFrame;
		this.divider = divider;
	}
}
