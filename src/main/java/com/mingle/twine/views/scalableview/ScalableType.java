package com.mingle.twine.views.scalableview;

/** How a video is fitted into its view. */
public enum ScalableType {
    /** Fills the view, keeping the video's proportions, cutting off what overflows. */
    CENTER_CROP
}
