package com.mingle.twine.views.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * The lucky spin wheel: an image of the wheel, one sector per reward in resultString (sector 0 under the
 * pointer at the top, the others clockwise), turned by startSpin until sector currentIndex is under the pointer.
 */
public class SpinView extends FrameLayout {
    private static final int TURNS = 5;
    private static final long SPIN_DURATION = 5_000L;

    public enum State {
        Idle, Spinning
    }

    /** Hears a spin start and the sector it stops on. */
    public interface Listener {
        void onSpinStarted();

        void onSpinFinished(int index);
    }

    private final ImageView imageView;
    private List<String> resultString;
    private int currentIndex;
    private int currentPosition;
    private State state = State.Idle;
    private Listener listener;

    public SpinView(Context context) {
        this(context, null);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public List<String> getResultString() {
        return resultString;
    }

    public void setResultString(List<String> resultString) {
        this.resultString = resultString;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** The sector under the pointer now. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public State getState() {
        return state;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Turns the wheel a few times round and stops it with sector currentIndex under the pointer. */
    public void startSpin() {
        int sectors = resultString == null ? 0 : resultString.size();
        if (state != State.Idle || sectors == 0) return;
        state = State.Spinning;
        if (listener != null) listener.onSpinStarted();

        float sectorAngle = 360f / sectors;
        float start = imageView.getRotation() % 360f;
        float target = (360f - currentIndex * sectorAngle) % 360f;
        float end = start + TURNS * 360f + ((target - start) % 360f + 360f) % 360f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, ROTATION, start, end);
        animator.setDuration(SPIN_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setRotation(end % 360f);
                currentPosition = currentIndex;
                state = State.Idle;
                if (listener != null) listener.onSpinFinished(currentIndex);
            }
        });
        animator.start();
    }
}
