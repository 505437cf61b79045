/*
 * Keeps the soft keyboard and three panels (emoji, sticker and a generic bottom panel) in step
 * under a chat input bar. The builder collects the views and buttons, and build() hands them to a
 * private controller that holds them by weak reference and attaches the button click handlers.
 * Keyboard open and close events must be fed in from outside through the public keyboardListener,
 * which records the keyboard height and hides every panel when the keyboard opens. A button click
 * hides the other panels and then calls hideKeyboardThen, which parks a callback until a
 * keyboard-closed event arrives, so a panel takes the keyboard's place only after the keyboard is
 * gone. Panel heights come from ViewUtils.getKeyboardHeight with the recorded height, so the panel
 * fills the space the keyboard used.
 */
package com.mingle.sticker.widget;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.DensityUtils;
import com.mingle.global.token.KeyboardUtils;
import com.mingle.global.token.TintUtils;
import com.mingle.sticker.ui.emoji.EmojiAdapter;
import com.mingle.sticker.utils.PrefsUtils;
import com.mingle.sticker.utils.ViewUtils;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.lang.ref.WeakReference;

/**
 * This controller works as helper.
 * <p>
 * Binds StickerInputBar, Panels, EditText, soft-keyboard together.
 * <p>
 * This controller will listen for the soft-keyboard's changes.
 * Also, it can swap between different panels.
 */
public class StickerPanelController {

    /**
     * Views are held weakly so the controller does not keep the layout alive; most uses check
     * get() for null and quietly do nothing when the view is gone or was never set.
     */
    private WeakReference<View> bottomPanel;
    private WeakReference<StickerInputBar> inputBar;
    private WeakReference<View> stickerPanel;
    private WeakReference<View> emojiPanel;
    private WeakReference<EditText> inputField;
    private WeakReference<View> container;
    /**
     * Last height reported while the keyboard was open; it stays zero until the first open event
     * and is passed to ViewUtils.getKeyboardHeight whenever a panel is sized.
     */
    private int keyboardHeight;

    /**
     * Written only by setEmojiPanelVisible; the emoji button toggle and dismissEmojiPanel read it
     * to decide between hiding and showing.
     */
    private boolean keyboardShown;    // emoji panel's showing or not
    /**
     * Written only by keyboardListener; hideKeyboardThen and the emoji button use it to choose
     * between acting now and waiting for the keyboard to close.
     */
    private boolean keyboardOpen;     // keyboard's open or not

    private WeakReference<ImageView> stickerButton;
    private WeakReference<ImageView> emojiButton;
    private WeakReference<ImageView> keyboardButton;

    /**
     * Animation resource ids handed to TintUtils.tint; they stay zero until setHideAnimation and
     * setShowAnimation are called.
     */
    private int hideAnimation;
    private int showAnimation;

    /**
     * Drawable ids reapplied to the buttons whenever their panels are shown or hidden.
     */
    private int emojiIcon = R.drawable.sticker_ic_emoji;
    private int stickerIcon = R.drawable.sticker_ic_sticker;
    private int keyboardIcon = R.drawable.sticker_ic_keyboard;

    private Context context;
    private StickerClickListener stickerClickListener;

    /**
     * Receives the keyboard and panel events forwarded by keyboardListener, handleKeyboardState
     * and the panel visibility setters, when it is non-null.
     */
    private StickerPanelController.KeyboardListener visibilityListener;

    /**
     * One callback at most waits here; handleKeyboardState runs and clears it on the next closed
     * event, and a newer hideKeyboardThen call overwrites one still waiting.
     */
    private KeyboardHideCallback pendingHideCallback;

    /**
     * With the keyboard already closed the callback runs at once; otherwise it is stored and the
     * IME is asked to hide, and the callback runs later from handleKeyboardState. Without a
     * container the call returns and the callback is dropped.
     */
    private void hideKeyboardThen(Context context, KeyboardHideCallback callback) {
        if (container == null) {
            return;
        }

        if (!keyboardOpen) {
            callback.onComplete();
            return;
        }

          /* First of all we hide keyboard, then we show panel. */
        pendingHideCallback = callback;

        // The callback was stored before these early returns, so even when no hide request is sent
        // it still runs on the next keyboard-closed event.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the soft keyboard isn't currently active, then done.
        if (!manager.isActive()) {
            return;
        }
        // If the emoji panel isn't set, then done.
        if (emojiPanel == null || emojiPanel.get() == null) {
            return;
        }
        // The emoji panel's window token identifies the window whose input should hide; flag 0
        // means no extra hide options.
        manager.hideSoftInputFromWindow(emojiPanel.get().getWindowToken(), 0);
    }

    /**
     * Must be registered with whatever detects keyboard changes in the layout; every event updates
     * keyboardOpen before panels react.
     */
    public KeyboardListener keyboardListener = new KeyboardListener() {

        @Override
        public void onKeyboardChanged(boolean open, int keyboardHeight) {
            // Only positive heights are saved, so a close event reporting 0 leaves the stored
            // value unchanged.
            if (keyboardHeight > 0) {
                PrefsUtils.putInt(StickerPanelController.this.context, "prefs_key_keyboard_height", keyboardHeight);
            }

            // The height is taken only on open events: opening at 700 and then closing with 0
            // keeps keyboardHeight at 700, so panels shown after the close still match the
            // keyboard.
            if (open) {
                StickerPanelController.this.keyboardHeight = keyboardHeight;
            }

            // Record the keyboard's open or not.
            StickerPanelController.this.keyboardOpen = open;

            // Runs after keyboardOpen is set, so a callback run from handleKeyboardState that
            // calls hideKeyboardThen again sees the keyboard as closed and runs directly.
            handleKeyboardState(open);
        }

        @Override
        public void onPanelVisibilityChanged(boolean isShown) {
            if (visibilityListener != null) {
                visibilityListener.onPanelVisibilityChanged(isShown);
            }
        }
    };

    /**
     * Passed as a method reference to hideKeyboardThen so the sticker panel appears only once the
     * keyboard has closed.
     */
    private void showStickerPanel() {
        setStickerPanelVisible(true);
    }

    private void showBottomPanel() {
        setBottomPanelVisible(true);
    }

    /**
     * Hides the emoji and sticker panels right away, then shows the bottom panel either at once or
     * after the keyboard closes.
     */
    private void onKeyboardButtonClicked(View v) {
        setEmojiPanelVisible(false);
        setStickerPanelVisible(false);

        if (container == null || container.get() == null || context == null) {
            return;
        }

        hideKeyboardThen(context, StickerPanelController.this::showBottomPanel);
    }

    /**
     * Same pattern as the keyboard button, but the sticker panel is the one shown after the
     * keyboard is gone.
     */
    private void onStickerButtonClicked(View v) {
        setEmojiPanelVisible(false);
        setBottomPanelVisible(false);

        if (container == null || container.get() == null || context == null) {
            return;
        }

        hideKeyboardThen(context, StickerPanelController.this::showStickerPanel);
    }

    /**
     * @param show whether keyboard is show.
     */
    private void handleKeyboardState(boolean show) {
        // On a close event the listener receives the last height recorded while open, since
        // keyboardHeight is only updated on open.
        if (visibilityListener != null) {
            visibilityListener.onKeyboardChanged(show, keyboardHeight);
        }

        if (context != null) {
            // Sync the emoji panel's height and the soft keyboard's height.
            syncEmojiPanelHeight();
            if (show) {
                // When the keyboard opens, every panel is hidden and the sticker icon is reset
                // with the hide animation, so a panel and the keyboard do not occupy the same
                // space.
                animateIcon(this.stickerButton.get(), getStickerIcon(), hideAnimation);
                // Hide any visible panels.
                setEmojiPanelVisible(false);
                setStickerPanelVisible(false);
                setBottomPanelVisible(false);
            } else {
                if (emojiButton != null && emojiButton.get() != null) {
                    emojiButton.get().setImageResource(emojiIcon);
                }
            }
        }

        // The pending callback runs only on a close event, after the panels above were updated,
        // and is cleared so it fires a single time.
        if (!show && pendingHideCallback != null) {
            pendingHideCallback.onComplete();
            pendingHideCallback = null;
        }
    }

    /**
     * The click handler is attached only when the controller has a context.
     */
    private void setKeyboardButton(ImageView keyboardButton) {
        this.keyboardButton = new WeakReference<ImageView>(keyboardButton);
        if (context != null) {
            keyboardButton.setOnClickListener(StickerPanelController.this::onKeyboardButtonClicked);
        }
    }

    /**
     * Does nothing unless both the keyboard button and the bottom panel are set; the input bar is
     * told of each change.
     */
    private void setBottomPanelVisible(boolean show) {
        if (keyboardButton == null || keyboardButton.get() == null) {
            return;
        }

        if (bottomPanel == null || bottomPanel.get() == null) {
            return;
        }

        bottomPanel.get().setVisibility(show ? View.VISIBLE : View.GONE);
        animateIcon(this.keyboardButton.get(), keyboardIcon, show ? showAnimation : hideAnimation);

        if (show) {
            // Sizing happens after the panel becomes visible, so it takes the keyboard's height
            // before the next layout pass.
            adjustBottomPanelHeight();
            inputBar.get().onBottomPanelShown();
        } else {
            inputBar.get().onBottomPanelHidden();
        }
    }

    private void setInputField(EditText inputField) {
        this.inputField = new WeakReference<EditText>(inputField);
    }

    private void setContainer(View container) {
        this.container = new WeakReference<View>(container);
    }

    private void setInputBar(StickerInputBar inputBar) {
        this.inputBar = new WeakReference<StickerInputBar>(inputBar);
    }

    private void setBottomPanel(View bottomPanel) {
        this.bottomPanel = new WeakReference<View>(bottomPanel);
    }

    /**
     * The emoji button toggles: a click while the emoji panel shows hides it and the keyboard;
     * otherwise the panel is shown, after the keyboard closes if it was open.
     */
    private void setEmojiButton(final ImageView emojiButton) {
        this.emojiButton = new WeakReference<ImageView>(emojiButton);
        if (context != null) {
            // Toggle the emoji panel when the emoji button is clicked.
            emojiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStickerPanelVisible(false);
                    setBottomPanelVisible(false);

                    // Notified on each click, before the toggle decision and whichever way it
                    // goes.
                    if (stickerClickListener != null) {
                        stickerClickListener.onClick2();
                    }
                    // keyboardShown here means the emoji panel is visible, not the soft keyboard.
                    if (keyboardShown) {   // If the emoji panel is showing.
                        setEmojiPanelVisible(false);
                        hideKeyboardFromInput();
                        animateIcon(emojiButton, getEmojiIcon(), hideAnimation);
                        return;
                    } else {// Otherwise, the emoji panel is not showing.
                        animateIcon(emojiButton, getEmojiIcon(), showAnimation);
                    }

                    if (container == null || container.get() == null) {
                        return;
                    }

                    // Showing the panel while the keyboard is still up would stack both, so the
                    // panel waits for the closed event.
                    if (keyboardOpen) {
                        if (context != null) {
                            hideKeyboardThen(context, new KeyboardHideCallback() {
                                @Override
                                public void onComplete() {
                                    setEmojiPanelVisible(true);
                                }
                            });
                        }
                    } else {
                        setEmojiPanelVisible(true);
                    }
                }
            });
        }
    }

    /**
     * Only a StickerFrame panel gets the listener that puts a clicked emoji into the input field.
     */
    private void setEmojiPanel(View emojiPanel) {
        this.emojiPanel = new WeakReference<View>(emojiPanel);
        // Insert clicked emojis into the input field.
        if (this.emojiPanel.get() instanceof StickerFrame) {
            StickerFrame esTextView = (StickerFrame) this.emojiPanel.get();
            esTextView.setOnEmojiconClickedListener(new EmojiAdapter.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(Emojicon emojiAsset) {
                    if (inputField != null && emojiAsset != null) {
                        if (inputField.get() == null) {
                            return;
                        }

                        final EditText editText = inputField.get();
                        int start = editText.getSelectionStart();
                        int end = editText.getSelectionEnd();
                        // A negative selection start means no cursor, so the emoji goes at the
                        // end. Otherwise the selection is replaced: with start 5 and end 2, min
                        // and max give range 2 to 5, and with the caret at 3 and 3 the emoji is
                        // inserted at 3.
                        if (start < 0) {
                            editText.append(emojiAsset.getEmoji());
                        } else {
                            editText.getText().replace(Math.min(start, end),
                                    Math.max(start, end),
                                    emojiAsset.getEmoji(),
                                    0,
                                    emojiAsset.getEmoji().length());
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs both the emoji button and the panel; without either, neither visibility nor
     * keyboardShown changes.
     */
    private void setEmojiPanelVisible(boolean show) {
        if (emojiButton == null || emojiButton.get() == null) {
            return;
        }

        if (emojiPanel == null || emojiPanel.get() == null) {
            return;
        }

        // Set the emoji button to be inactive (we may or may not show the emoji panel below)
        emojiButton.get().setImageResource(emojiIcon);

        // Hide or show?
        emojiPanel.get().setVisibility(show ? View.VISIBLE : View.GONE);
        // The single place keyboardShown changes, so it follows the panel's real visibility.
        keyboardShown = show;
        // Height is synced before the parent relayout so the panel is laid out at keyboard height.
        syncEmojiPanelHeight();
        emojiPanel.get().getParent().requestLayout();
        animateIcon(this.emojiButton.get(), getEmojiIcon(), show ? showAnimation : hideAnimation);
        if (visibilityListener != null) {
            visibilityListener.onPanelVisibilityChanged(show);
        }
    }

    private void setStickerButton(final ImageView stickerButton) {
        this.stickerButton = new WeakReference<ImageView>(stickerButton);
        if (context != null) {
            // Set a click handler on the sticker button.
            stickerButton.setOnClickListener(StickerPanelController.this::onStickerButtonClicked);
        }
    }

    private void setStickerPanel(View stickerPanel) {
        this.stickerPanel = new WeakReference<View>(stickerPanel);
    }

    /**
     * Needs both the sticker button and the panel; the input bar and listener are told of each
     * change.
     */
    private void setStickerPanelVisible(boolean show) {
        if (stickerButton == null || stickerButton.get() == null) {
            return;
        }

        if (stickerPanel == null || stickerPanel.get() == null) {
            return;
        }

        stickerPanel.get().setVisibility(show ? View.VISIBLE : View.GONE);
        animateIcon(this.stickerButton.get(), getStickerIcon(), show ? showAnimation : hideAnimation);

        if (show) {
            adjustStickerPanelHeight();
            inputBar.get().onStickerPanelShown();
        } else {
            inputBar.get().onStickerPanelHidden();
        }

        if (visibilityListener != null) {
            visibilityListener.onPanelVisibilityChanged(show);
        }
    }

    private void hideKeyboardFromInput() {
        if (context != null && inputField != null && inputField.get() != null) {
            KeyboardUtils.hideKeyboard(context, inputField.get());
        }
    }

    /**
     * Callers have already checked that bottomPanel is present, since this dereferences it
     * directly.
     */
    private void adjustBottomPanelHeight() {
        final ViewGroup.LayoutParams params = bottomPanel.get().getLayoutParams();
        params.height = ViewUtils.getKeyboardHeight(context, keyboardHeight);
        bottomPanel.get().setLayoutParams(params);
    }

    /**
     * Resizes only when the measured height differs from the keyboard height; setEmojiPanelHeight
     * also skips when the layout params already match, avoiding needless layout requests.
     */
    private void syncEmojiPanelHeight() {
        if (emojiPanel == null || emojiPanel.get() == null) {
            return;
        }

        if (context != null && emojiPanel.get().getHeight() != ViewUtils.getKeyboardHeight(context, keyboardHeight)) {
            setEmojiPanelHeight(ViewUtils.getKeyboardHeight(context, keyboardHeight));
        }
    }

    private void setEmojiPanelHeight(int height) {
        if (emojiPanel == null || emojiPanel.get() == null) {
            return;
        }

        if (emojiPanel.get().getLayoutParams().height == height) {
            return;
        }

        final ViewGroup.LayoutParams params = emojiPanel.get().getLayoutParams();
        params.height = height;
        emojiPanel.get().setLayoutParams(params);
    }

    private void adjustStickerPanelHeight() {
        final ViewGroup.LayoutParams params = stickerPanel.get().getLayoutParams();
        params.height = ViewUtils.getKeyboardHeight(context, keyboardHeight);
        stickerPanel.get().setLayoutParams(params);
    }

    /**
     * Delegates to TintUtils.tint, with true as its final argument, for each button icon change
     * above.
     */
    public void animateIcon(ImageView imageView, int icon, int animRes) {
        TintUtils.tint(imageView, icon, animRes, true);
    }

    public int getStickerIcon() {
        return stickerIcon;
    }

    public int getEmojiIcon() {
        return emojiIcon;
    }

    /**
     * @return whether emoji panel is showing up or not.
     */
    public boolean dismissEmojiPanel() {
        final boolean showing = keyboardShown;
        if (keyboardShown) {
            setEmojiPanelVisible(false);
        }
        return showing;
    }

    /**
     * Takes effect on the next icon animation; icons already shown are not redrawn.
     */
    public void setShowAnimation(int showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setHideAnimation(int hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    /**
     * Holds strong references only until build() wraps them in the controller's weak references.
     */
    public static final class PanelControllerBuilder {
        private View container;
        private EditText inputField;
        private View bottomPanel;
        private View stickerPanel;
        private View emojiPanel;
        private ImageView emojiButton;
        private ImageView keyboardButton;
        private ImageView stickerButton;
        private StickerInputBar inputBar;
        private final Context context;

        public PanelControllerBuilder(Context context) {
            this.context = context;
        }

        /**
         * inputBar and panels are set before the buttons, since the visibility setters reached
         * from clicks call inputBar.get(); any part left unset keeps its controller field null.
         */
        public StickerPanelController build() {
            final StickerPanelController bloc = new StickerPanelController(context);
            if (inputBar != null) {
                bloc.setInputBar(inputBar);
            }
            if (container != null) {
                bloc.setContainer(container);
            }
            if (emojiPanel != null) {
                bloc.setEmojiPanel(emojiPanel);
            }
            if (stickerPanel != null) {
                bloc.setStickerPanel(stickerPanel);
            }
            if (bottomPanel != null) {
                bloc.setBottomPanel(bottomPanel);
            }
            if (inputField != null) {
                bloc.setInputField(inputField);
            }
            if (emojiButton != null) {
                bloc.setEmojiButton(emojiButton);
            }
            if (stickerButton != null) {
                bloc.setStickerButton(stickerButton);
            }
            if (keyboardButton != null) {
                bloc.setKeyboardButton(keyboardButton);
            }
            return bloc;
        }

        public PanelControllerBuilder setKeyboardButton(ImageView keyboardButton) {
            this.keyboardButton = keyboardButton;
            return this;
        }

        public PanelControllerBuilder setInputField(EditText inputField) {
            this.inputField = inputField;
            return this;
        }

        public PanelControllerBuilder setContainer(View container) {
            this.container = container;
            return this;
        }

        public PanelControllerBuilder setInputBar(StickerInputBar inputBar) {
            this.inputBar = inputBar;
            return this;
        }

        public PanelControllerBuilder setBottomPanel(View bottomPanel) {
            this.bottomPanel = bottomPanel;
            return this;
        }

        public PanelControllerBuilder setStickerButton(ImageView stickerButton) {
            this.stickerButton = stickerButton;
            return this;
        }

        public PanelControllerBuilder setEmojiPanel(View emojiPanel) {
            this.emojiPanel = emojiPanel;
            return this;
        }

        public PanelControllerBuilder setEmojiButton(ImageView emojiButton) {
            this.emojiButton = emojiButton;
            return this;
        }

        public PanelControllerBuilder setStickerPanel(View stickerPanel) {
            this.stickerPanel = stickerPanel;
            return this;
        }
    }

    /**
     * Private so instances come from the builder; the context stored here lets the button setters
     * attach their click handlers.
     */
    private StickerPanelController(Context context) {
        new Handler();

        this.context = context;
        int actionBarHeight = 0;
        final TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        } else {
            actionBarHeight = (int) DensityUtils.dpToPx(context, 48);
        }
    }

    /**
     * Run once the keyboard is known to be closed, either at once or from handleKeyboardState.
     */
    public interface KeyboardHideCallback {
        void onComplete();
    }

    /**
     * Implemented by the public keyboardListener, which forwards both events to the outside
     * listener.
     */
    public interface KeyboardListener {
        /**
         * Soft keyboard's state listener.
         *
         * @param isOpen         Is soft keyboard open?
         * @param keyboardHeight The soft keyboard's height.
         */
        void onKeyboardChanged(boolean isOpen, int keyboardHeight);

        /**
         * @param isShown Is panel show?
         */
        void onPanelVisibilityChanged(boolean isShown);
    }

    /**
     * Invoked on each emoji button click, before the panel is toggled.
     */
    public interface StickerClickListener {
        void onClick2();
    }
}
