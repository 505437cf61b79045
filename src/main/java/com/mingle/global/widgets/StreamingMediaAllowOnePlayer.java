package com.mingle.global.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of a streamed audio/video message's player in the message layouts.
 */
public class StreamingMediaAllowOnePlayer extends FrameLayout {

    public StreamingMediaAllowOnePlayer(Context context) {
        super(context);
    }

    public StreamingMediaAllowOnePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamingMediaAllowOnePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
