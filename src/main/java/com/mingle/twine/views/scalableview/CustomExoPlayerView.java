package com.mingle.twine.views.scalableview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.android.exoplayer2.Player;

/**
 * The surface an ExoPlayer draws its video on, scaled to the video's size by its ScalableType
 * (without one, the video is stretched over the view).
 */
public class CustomExoPlayerView extends TextureView {
    private int contentWidth;
    private int contentHeight;
    private ScalableType scalableType;

    public CustomExoPlayerView(Context context) {
        super(context);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Has the player draw its video here. */
    public void setPlayer(Player player) {
        player.setVideoTextureView(this);
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
        scaleContent();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scaleContent();
    }

    private void scaleContent() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (scalableType == null || contentWidth <= 0 || contentHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // the texture is stretched over the view: undo that, then scale the video up until it covers the view
        float scale = Math.max(viewWidth / contentWidth, viewHeight / contentHeight);
        float scaleX = contentWidth * scale / viewWidth;
        float scaleY = contentHeight * scale / viewHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }
}
