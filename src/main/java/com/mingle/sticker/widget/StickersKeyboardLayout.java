/*
 * Detects the soft keyboard by comparing the window's visible frame with the screen height
 * whenever layout bounds change. It reports the result to two optional listeners: a
 * StickerPanelController.KeyboardListener that also gets the height, and a KeyboardStateListener
 * that gets only the flag.
 */
package com.mingle.sticker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Keyboard visibility layout
 */
public class StickersKeyboardLayout extends RelativeLayout {

    private KeyboardStateListener stateListener;
    private StickerPanelController.KeyboardListener visibilityListener;
    /**
     * Reused on every check to avoid allocating a Rect per layout pass.
     */
    private Rect visibleFrame = new Rect();
    private boolean keyboardVisible;

    public StickersKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On API 17 and later this is the default display's heightPixels; older versions fall back to
     * the root view's height.
     */
    private int getUsableScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return getRootView().getHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only passes that change bounds are checked, and both listeners are notified on each such
        // pass even when the state is unchanged.
        if (changed) {
            getWindowVisibleDisplayFrame(visibleFrame);

            int screenHeight = getUsableScreenHeight();
            int keyboardHeight = screenHeight - (visibleFrame.bottom - visibleFrame.top);

            // The status bar height is subtracted when the platform dimen exists. With a 2000 px
            // screen, a 1100 px visible frame and a 60 px status bar, the result is 840, so the
            // keyboard counts as visible.
            int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                keyboardHeight -= getContext().getResources().getDimensionPixelSize(resourceId);
            }

            // 100 px or less counts as closed, and the reported height is then 0.
            if (keyboardHeight > 100) {
                keyboardVisible = true;
            } else {
                keyboardVisible = false;
                keyboardHeight = 0;
            }

            if (visibilityListener != null) {
                visibilityListener.onKeyboardChanged(keyboardVisible, keyboardHeight);
            }

            if (stateListener != null) {
                stateListener.onKeyboardStateChanged(keyboardVisible);
            }
        }
    }

    public void setKeyboardVisibilityChangeListener(StickerPanelController.KeyboardListener listener) {
        this.visibilityListener = listener;
    }

    public void setListener(KeyboardStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface KeyboardStateListener {

        void onKeyboardStateChanged(boolean state);

    }

}
