/*
 * Gathers a message field with send, audio, photo/video, emoji and GIF controls into one bar, and
 * reports what the user produces to a StickerCallback as InputBarData objects. The constructor
 * inflates StickerPanelBinding. onFinishInflate then binds the view fields, builds the
 * StickerPanelController, sets up the GIF list and its search, attaches listeners, and applies
 * visibility and colors, in that order because each step reads fields set by earlier ones. Flags
 * such as textEnabled and audioEnabled come from XML attributes or setters and drive
 * updateViewState. setEditorExpanded switches between the toolbar and an expanded editor with a
 * back button. The view is its own LifecycleOwner: it is resumed on attach and stopped on detach,
 * so the search LiveData observers run only while it is in a window.
 */
package com.mingle.sticker.widget;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.mingle.UKCupid.R;
import com.mingle.global.token.BitmapCapture;
import com.mingle.global.token.FileChecker;
import com.mingle.global.token.TintUtils;
import com.mingle.sticker.GiphySearchManager;
import com.mingle.sticker.callbacks.StickerCallback;
import com.mingle.sticker.databinding.StickerPanelBinding;
import com.mingle.sticker.giphy.GiphyAdapter;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;
import com.mingle.sticker.network.Listing;
import com.mingle.sticker.network.NetworkState;
import com.mingle.sticker.network.Status;
import com.mingle.sticker.utils.PermissionUtils;
import com.mingle.sticker.utils.ViewUtils;
import com.mingle.sticker.ui.audio.StickerInputBarFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Represents view that contains all sticker and message input fields.
 */
public class StickerInputBar extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, LifecycleOwner {

    private ViewGroup rootLayout;
    private EmojiAppCompatEditText messageEditText;
    private ImageView clearButton;
    private ImageView leftIcon;
    private ImageView sendButton;
    private ImageView audioButton;
    private StickerFrame stickerFrame;
    private FrameLayout previewFrame;
    private StickerCallback actionHandler;
    private GiphyAdapter giphyAdapter;
    /**
     * Created lazily by createAudioDialog and shared by showAudioDialog and setEnableAudio, so
     * both use the same fragment instance.
     */
    private StickerInputBarFragment audioDialog;
    private StickerPanelBinding binding;
    /**
     * Held as Lifecycle but always created as a LifecycleRegistry by getLifecycle, which is why
     * the attach and detach callbacks can cast it.
     */
    private Lifecycle lifecycleRegistry;
    private int iconColor;
    /**
     * Built in initPopup; applyIconTint, handleBackPressed and getTextKeyboardVisibleListener
     * dereference it, so they must run after onFinishInflate.
     */
    private StickerPanelController emojiPopup;
    /**
     * Compared against the untrimmed text length when the send button is tapped.
     */
    private int maxMessageLength = 500;
    private FragmentManager fragmentManager;
    private int normalColor;
    private int flashColor;
    private int activeColor;
    /**
     * The media paths and names of the last captured item; clearInput resets them to "", and
     * onClearClicked reads the photo and video paths to decide whether closing is blocked.
     */
    private String photoPath;
    private String photoName;
    private String videoPath;
    private String videoName;
    private String audioPath;
    private String audioName;
    private int audioDuration;

    //Settings
    private boolean textEnabled = false;
    private boolean audioEnabled = false;
    private boolean photoVideoEnabled = false;
    private boolean enterKeyToSend = false;
    private boolean attachEnabled = false;
    private boolean autoDelete = false;

    /**
     * Attached to text, video and photo items; animateColorTransition resets it to 0, and the
     * color setters recolor only while it is 0.
     */
    private int flashChatDuration = 0;

    /**
     * Any edit, including a programmatic setText, expands the editor and refreshes the send
     * button; for that reason clearInput detaches this watcher around its own setText.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
            setEditorExpanded(true);
            updateSendButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends the trimmed text only when enterKeyToSend is on and the action is DONE or SEND. Such
     * actions return true even when the text is blank, which skips default IME handling; every
     * other action returns false.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(@NonNull TextView v, int actionId, KeyEvent event) {
            if (enterKeyToSend && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND)) {
                // The field is not cleared after sending; callers use clearInput for that.
                if (actionHandler != null && !messageEditText.getText().toString().trim().isEmpty()) {
                    InputBarData data = new InputBarData(InputBarData.Type.TEXT);
                    data.setFlashDuration(flashChatDuration);
                    data.setTextContent(messageEditText.getText().toString().trim());
                    actionHandler.onInputBarUpdate(data);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Bridges the audio fragment to the handler: mic taps go to onRootClick, and a finished
     * recording is stored in the audio fields and sent as an AUDIO item with the current untrimmed
     * message text.
     */
    private final StickerInputBarFragment.AudioRecordListener recordCallback = new StickerInputBarFragment.AudioRecordListener() {
        @Override
        public void onMicClick(View view) {
            if (actionHandler != null) {
                actionHandler.onRootClick(view);
            }
        }

        @Override
        public void onAudioRecorded(String audioPath, int duration, boolean containFlash) {
            StickerInputBar.this.audioPath = audioPath;
            // The generated name gets an .m4a extension; the recorded path is passed on unchanged.
            audioName = FileChecker.generateFileName() + ".m4a";
            StickerInputBar.this.audioDuration = duration;

            if (actionHandler != null) {
                InputBarData data = new InputBarData(InputBarData.Type.AUDIO);
                // The flash duration comes from containFlash alone, 20 or 0, not from
                // flashChatDuration.
                data.setFlashDuration(containFlash ? 20 : 0);
                data.setTextContent(messageEditText.getText().toString());
                data.setAudioPath(StickerInputBar.this.audioPath);
                data.setAudioName(StickerInputBar.this.audioName);
                data.setAudioDurationInMillisecond(StickerInputBar.this.audioDuration);
                actionHandler.onInputBarUpdate(data);
            }
        }
    };

    public StickerInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation happens here, so binding is non-null from construction on, but the view fields
        // are set only later in bindViews.
        initAttributes(attrs, context);
    }

    /**
     * Reads the five InputBar booleans, each defaulting to false, and resolves the three palette
     * colors; iconColor comes from the theme's colorControlNormal.
     */
    private void initAttributes(AttributeSet attrs, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToParent is true, so the inflated layout becomes a child of this bar.
        binding = StickerPanelBinding.inflate(inflater, this, true);
        iconColor = TintUtils.resolveColor(context, R.attr.colorControlNormal);
        @SuppressLint("Recycle") TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputBar, 0, 0);
        textEnabled = a.getBoolean(R.styleable.InputBar_enableText, false);
        photoVideoEnabled = a.getBoolean(R.styleable.InputBar_enablePhotoVideo, false);
        audioEnabled = a.getBoolean(R.styleable.InputBar_enableAudio, false);
        autoDelete = a.getBoolean(R.styleable.InputBar_enableAutoDelete, false);
        attachEnabled = a.getBoolean(R.styleable.InputBar_enableAttach, false);
        normalColor = ContextCompat.getColor(getContext(), R.color.sticker_normal);
        flashColor = ContextCompat.getColor(getContext(), R.color.sticker_flash);
        activeColor = ContextCompat.getColor(getContext(), R.color.sticker_active);
        a.recycle();
    }

    /**
     * Called on the main thread for each debounced query before its Listing is mapped; it empties
     * the adapter so results of the previous query are gone while the new ones load.
     */
    private void applySearchQuery(CharSequence query) throws Exception {
        giphyAdapter.submitList(null);
    }

    /**
     * With the list visible and status RUNNING the bar shows; while the list is hidden it stays
     * GONE even if a request is running.
     */
    private void updateLoadingState(@NonNull NetworkState networkState) {
        binding.loadingBar.setVisibility(binding.stickerList.getVisibility() == View.VISIBLE && networkState.getStatus() == Status.RUNNING ? View.VISIBLE : View.GONE);
    }

    /**
     * Interpolates each HSV component linearly from flash to normal by the animated fraction; with
     * a flash value of 0.4, a normal value of 1.0 and fraction 0.5, hsv[2] becomes 0.7. Icons are
     * retinted and the text color is reset on every frame.
     */
    private void applyColorFrame(float[] hsv, float[] flash, float[] normal, ValueAnimator valueAnimator) {
        hsv[0] = flash[0] + (normal[0] - flash[0]) * valueAnimator.getAnimatedFraction();
        hsv[1] = flash[1] + (normal[1] - flash[1]) * valueAnimator.getAnimatedFraction();
        hsv[2] = flash[2] + (normal[2] - flash[2]) * valueAnimator.getAnimatedFraction();
        rootLayout.setBackgroundColor(Color.HSVToColor(hsv));
        applyIconTint(iconColor);

        messageEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.sticker_text));
    }

    /**
     * Used both by the sticker frame and by the GIF adapter; togglePanel(false) runs only when a
     * handler exists, so without one a pick closes nothing.
     */
    private Integer onGiphySelected(GiphyData giphy) {
        if (actionHandler != null) {
            actionHandler.onGifSelected(giphy);
            togglePanel(false);
        }
        return 0;
    }

    /**
     * true swaps the footer for the content frame and GIF list, tints the GIF toggle with
     * activeColor and moves the keyboard to searchInput; false reverses this and moves the
     * keyboard back to messageInput.
     */
    private void togglePanel(boolean stateToShow) {
        binding.contentFrame.setVisibility(stateToShow ? View.VISIBLE : View.GONE);
        binding.stickerList.setVisibility(stateToShow ? View.VISIBLE : View.GONE);
        binding.footerLayout.setVisibility(stateToShow ? View.GONE : View.VISIBLE);
        if (actionHandler != null) {
            actionHandler.onVisibilityChanged(stateToShow);
        }

        if (stateToShow) {
            TintUtils.tint(binding.clearButton, R.drawable.sticker_ic_gif, activeColor, true);
            ViewUtils.showKeyboard(getContext(), binding.searchInput);
            // Dismisses the emoji panel, the left frame or the preview, stopping at the first step
            // that returns true.
            handleBackPressed();
        } else {
            TintUtils.tint(binding.clearButton, R.drawable.sticker_ic_gif, iconColor, true);
            ViewUtils.showKeyboard(getContext(), binding.messageInput);
        }
    }

    /**
     * Needs bindViews to have run, since it dereferences the field views.
     */
    private void bindListeners() {
        binding.backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        messageEditText.addTextChangedListener(textWatcher);
        messageEditText.setOnEditorActionListener(editorActionListener);
        messageEditText.setOnFocusChangeListener(this);
        messageEditText.setOnClickListener(this);

        // binding.clearButton and the field clearButton are different views; the field holds
        // binding.gifButton.
        binding.clearButton.setOnClickListener(this);
        binding.stickerButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        stickerFrame.setOnStickerClickListener(this::onGiphySelected);
    }

    /**
     * Whitespace-only text counts as empty, so "   " hides the button.
     */
    private void updateSendButton() {
        if (messageEditText.getText().toString().trim().isEmpty()) {
            sendButton.setVisibility(GONE);
        } else {
            sendButton.setVisibility(VISIBLE);
        }
    }

    /**
     * The hide animation uses the given tint and the show animation activeColor; the left icon
     * animates to activeColor while stickerFrame is shown and to tint otherwise. Send, close and
     * the loading spinner always take activeColor, the remaining icons the given tint.
     */
    private void applyIconTint(int tint) {
        emojiPopup.setHideAnimation(tint);

        emojiPopup.setShowAnimation(activeColor);
        if (stickerFrame.getVisibility() == View.VISIBLE) {
            emojiPopup.animateIcon(leftIcon, emojiPopup.getEmojiIcon(), activeColor);
        } else {
            emojiPopup.animateIcon(leftIcon, emojiPopup.getEmojiIcon(), tint);
        }

        TintUtils.tint(sendButton, R.drawable.sticker_ic_send, activeColor, true);
        TintUtils.tint(binding.stickerButton, R.drawable.sticker_ic_close, activeColor, true);

        TintUtils.tint(clearButton, R.drawable.sticker_ic_photo, tint, true);
        TintUtils.tint(audioButton, R.drawable.sticker_ic_audio, tint, true);
        TintUtils.tint(binding.backButton, R.drawable.sticker_ic_back, tint, true);
        TintUtils.tint(binding.clearButton, R.drawable.sticker_ic_gif, tint, true);

        binding.loadingBar.getIndeterminateDrawable().setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);
    }

    @SuppressLint("CheckResult")
    private void observeSearch() {
        // textChanges emits the current text on subscription. debounce passes a query only after
        // 500 ms without typing, and each passing query clears the adapter on the main thread
        // before GiphySearchManager.search turns it into a Listing. BackpressureStrategy.MISSING
        // adds no buffering or dropping.
        LiveData<Listing<GiphyData>> data = Transformations.map(LiveDataReactiveStreams.fromPublisher(RxTextView.textChanges(binding.searchInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::applySearchQuery)
                .map(CharSequence::toString)
                .toFlowable(BackpressureStrategy.MISSING))
                , (String query) -> GiphySearchManager.getInstance().search(query));
        // switchMap follows only the newest Listing, so pages and network states of a superseded
        // query stop reaching the adapter and loading bar; both observers are tied to this view's
        // lifecycle.
        Transformations.switchMap(data, Listing::getPagedList).observe(this, pagedList -> giphyAdapter.submitList(pagedList));
        Transformations.switchMap(data, Listing::getNetworkState).observe(this, prev -> updateLoadingState(prev));
    }

    /**
     * Field names differ from binding ids: sendButton holds micButton, audioButton holds
     * deleteButton, clearButton holds gifButton, leftIcon holds emojiButton and previewFrame holds
     * rightFrame.
     */
    private void bindViews() {
        rootLayout = binding.rootLayout;
        messageEditText = binding.messageInput;
        clearButton = binding.gifButton;
        leftIcon = binding.emojiButton;
        sendButton = binding.micButton;
        audioButton = binding.deleteButton;
        stickerFrame = binding.stickerFrame;
        previewFrame = binding.rightFrame;
    }

    /**
     * The back button's visibility records the state. Expanding happens only while it is GONE and
     * collapsing only while it is VISIBLE, so a repeated call with the same value does nothing.
     */
    private void setEditorExpanded(boolean expand) {
        if (expand && binding.backButton.getVisibility() == View.GONE) {
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(300);
            // The transition is begun before the visibility changes so that ChangeBounds animates
            // the footer over 300 ms.
            TransitionManager.beginDelayedTransition(binding.footerLayout, changeBounds);

            // Every toolbar child is hidden, leaving the back button as the only control shown by
            // this branch.
            for (int i = 0; i < binding.toolbarLayout.getChildCount(); i++) {
                View view = binding.toolbarLayout.getChildAt(i);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            binding.backButton.setVisibility(VISIBLE);
        } else if (!expand & binding.backButton.getVisibility() == VISIBLE) {
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(300);
            TransitionManager.beginDelayedTransition(binding.footerLayout, changeBounds);
            // updateViewState restores each control from its flag and hides the back button, which
            // marks the collapsed state.
            updateViewState();
            if (audioEnabled) {
                audioButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Without the permission giphyAdapter stays null, stickerList gets no adapter and no search is
     * observed.
     */
    private void initGiphyGrid() {
        if (PermissionUtils.hasPermission(getContext())) {
            ViewPreloadSizeProvider options = new ViewPreloadSizeProvider();
            RequestBuilder requestManager = Glide.with(this).asDrawable();
            giphyAdapter = new GiphyAdapter(options, requestManager, this::onGiphySelected);
            // The GIF results scroll horizontally.
            binding.stickerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            binding.stickerList.setAdapter(giphyAdapter);
            observeSearch();
        }
    }

    private void createAudioDialog() {
        audioDialog = StickerInputBarFragment.newInstance(90);
        audioDialog.setCancelable(true);
        audioDialog.setListener(recordCallback);
        audioDialog.setActiveColor(activeColor);
    }

    /**
     * The controller gets the application context and is wired to the sticker frame, root view,
     * input field, preview frame, left frame, emoji button and audioButton as keyboard button.
     */
    private void initPopup() {
        StickerPanelController.PanelControllerBuilder builder = new StickerPanelController.PanelControllerBuilder(getContext().getApplicationContext());
        builder.setEmojiPanel(stickerFrame);
        builder.setContainer(getRootView());
        builder.setInputField(messageEditText);
        builder.setStickerPanel(previewFrame);
        builder.setBottomPanel(binding.leftFrame);
        builder.setEmojiButton(leftIcon);
        builder.setKeyboardButton(audioButton);
        builder.setInputBar(this);

        emojiPopup = builder.build();

        // The bar makes itself focusable in touch mode and requests focus for itself.
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void resetStickerFrame() {
        stickerFrame.reset();
    }

    public boolean isGiphyVisible() {
        return binding.stickerList.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts only on request code 0 with RESULT_OK. A video path wins over a photo path, and the
     * chosen item is stored and sent with the current untrimmed text. The auto_delete extra sets
     * the final flash duration: 20 if true, else 0.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String videoPath = data.getStringExtra("video_path");
            String photoPath = data.getStringExtra("photo_path");
            boolean autoDeleteEnable = data.getBooleanExtra("auto_delete", false);
            if (!TextUtils.isEmpty(videoPath)) {
                this.videoPath = videoPath;
                // Video names get no extension, unlike the .jpg photo and .m4a audio names.
                videoName = FileChecker.generateFileName();
                if (actionHandler != null) {
                    InputBarData inputData = new InputBarData(InputBarData.Type.VIDEO);
                    inputData.setFlashDuration(flashChatDuration);
                    inputData.setTextContent(messageEditText.getText().toString());
                    inputData.setVideoPath(this.videoPath);
                    inputData.setVideoName(videoName);
                    inputData.setFlashDuration(autoDeleteEnable ? 20 : 0);
                    actionHandler.onInputBarUpdate(inputData);
                }
            } else if (!TextUtils.isEmpty(photoPath)) {
                // The photo is processed at its path before the path is stored and sent.
                BitmapCapture.processPhoto(getContext(), photoPath);
                this.photoPath = photoPath;
                photoName = FileChecker.generateFileName() + ".jpg";
                if (actionHandler != null) {
                    InputBarData inputData = new InputBarData(InputBarData.Type.PHOTO);
                    inputData.setFlashDuration(flashChatDuration);
                    inputData.setTextContent(messageEditText.getText().toString());
                    inputData.setPhotoPath(this.photoPath);
                    inputData.setPhotoName(photoName);
                    inputData.setFlashDuration(autoDeleteEnable ? 20 : 0);
                    actionHandler.onInputBarUpdate(inputData);
                }
            }
            // Runs for every OK result, even one with neither path, and leaves the editor
            // collapsed by hiding the back button.
            updateViewState();
        }
    }

    /**
     * A pending photo, checked first, or a pending video blocks closing: the alert, formatted with
     * 1, goes to onSearchQuery. onStickerClose fires only when both paths are null or "".
     */
    public void onClearClicked() {
        if (!TextUtils.isEmpty(photoPath)) {
            if (actionHandler != null) {
                String alert = getContext().getString(R.string.sticker_photo_in_use, 1);
                actionHandler.onSearchQuery(alert);
            }
        } else if (!TextUtils.isEmpty(videoPath)) {
            if (actionHandler != null) {
                String alert = getContext().getString(R.string.sticker_video_in_use, 1);
                actionHandler.onSearchQuery(alert);
            }
        } else {
            if (actionHandler != null) {
                actionHandler.onStickerClose();
            }
        }
    }

    /**
     * The dialog is created on first use and shown only when a FragmentManager is set and the
     * dialog is not already visible.
     */
    public void showAudioDialog() {
        if (audioDialog == null) {
            createAudioDialog();
        }

        if (fragmentManager != null && !audioDialog.isVisible()) {
            audioDialog.show(fragmentManager, StickerInputBarFragment.class.getSimpleName());
            // Runs the show transaction at once, so the fragment is attached before
            // scheduleMicCallback is called.
            fragmentManager.executePendingTransactions();
        }

        if (audioDialog != null) {
            audioDialog.scheduleMicCallback();
        }
    }

    /**
     * Disabled text uses INVISIBLE, which keeps its layout space, while the other controls use
     * GONE. attachEnabled governs binding.clearButton, the GIF panel toggle, and photoVideoEnabled
     * governs the field clearButton.
     */
    protected void updateViewState() {
        if (textEnabled) {
            messageEditText.setVisibility(VISIBLE);
            leftIcon.setVisibility(VISIBLE);
        } else {
            messageEditText.setVisibility(INVISIBLE);
            leftIcon.setVisibility(INVISIBLE);
        }
        updateSendButton();

        if (audioEnabled) {
            audioButton.setVisibility(VISIBLE);
        } else {
            audioButton.setVisibility(GONE);
        }

        if (photoVideoEnabled) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }

        if (attachEnabled) {
            binding.clearButton.setVisibility(VISIBLE);
        } else {
            binding.clearButton.setVisibility(GONE);
        }

        // Hiding the back button puts setEditorExpanded in its collapsed state.
        binding.backButton.setVisibility(GONE);
    }

    public int getActiveColor() {
        return activeColor;
    }

    public EmojiAppCompatEditText getEditTextMessage() {
        return messageEditText;
    }

    public boolean getEnableAutoDelete() {
        return autoDelete;
    }

    public int getFlashChatDuration() {
        return flashChatDuration;
    }

    public int getFlashColor() {
        return flashColor;
    }

    /**
     * Created on the first call because the attach and detach callbacks and the observers in
     * observeSearch all reach it through this getter.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }

        return lifecycleRegistry;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Valid only after onFinishInflate has built emojiPopup.
     */
    public StickerPanelController.KeyboardListener getTextKeyboardVisibleListener() {
        return emojiPopup.keyboardListener;
    }

    /**
     * The watcher is removed during setText("") so clearing does not expand the editor; the editor
     * is then collapsed explicitly. Paths and names become "", while audioDuration keeps its last
     * value.
     */
    public void clearInput() {
        messageEditText.removeTextChangedListener(textWatcher);
        messageEditText.setText("");
        messageEditText.addTextChangedListener(textWatcher);

        this.photoPath = "";
        this.photoName = "";
        this.videoPath = "";
        this.videoName = "";
        this.audioPath = "";
        this.audioName = "";
        sendButton.setVisibility(GONE);
        setEditorExpanded(false);
    }

    /**
     * Returns true if any of the three steps did; later steps are skipped once one returns true.
     */
    public boolean handleBackPressed() {
        return emojiPopup.dismissEmojiPanel() || closeExtraPanel() || dismissPreview();
    }

    /**
     * Moving to RESUMED makes the search LiveData observers registered with this owner active.
     */
    @Override
    protected void onAttachedToWindow() {
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        if (view == clearButton) {
            onClearClicked();
        } else if (view == sendButton) {
            // The length check uses the untrimmed text: with the default 500, a 501-character
            // message produces only an alert through onSearchQuery. Shorter non-blank text is sent
            // trimmed, with flashChatDuration.
            if (messageEditText.getText().toString().length() > maxMessageLength) {
                if (actionHandler != null) {
                    String alert = getContext().getString(R.string.sticker_max_length_exceeded, maxMessageLength);
                    actionHandler.onSearchQuery(alert);
                }
            } else if (actionHandler != null && !messageEditText.getText().toString().trim().isEmpty()) {
                InputBarData data = new InputBarData(InputBarData.Type.TEXT);
                data.setFlashDuration(flashChatDuration);
                data.setTextContent(messageEditText.getText().toString().trim());
                actionHandler.onInputBarUpdate(data);
            }
        } else if (view == binding.backButton) {
            setEditorExpanded(false);
        } else if (view == messageEditText) {
            setEditorExpanded(true);
        } else if (view == binding.stickerButton) {
            binding.loadingBar.setVisibility(GONE);
            togglePanel(false);
        } else if (view == binding.clearButton) {
            togglePanel(true);
        }
    }

    /**
     * ON_STOP drops the lifecycle to CREATED, so the LiveData observers become inactive, and any
     * running search is cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        GiphySearchManager.getInstance().cancelSearch();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: bindViews fills the fields the later steps use, and initPopup builds
        // emojiPopup, which applyIconTint needs during animateColorTransition(0); that call
        // applies the normal colors at once.
        if (binding != null) {
            bindViews();
            initPopup();
            initGiphyGrid();
            bindListeners();
            updateViewState();
            animateColorTransition(0);
        }
    }

    /**
     * Gaining focus expands the editor; losing it collapses it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setEditorExpanded(hasFocus);
    }

    public void disableWithHint(String message) {
        messageEditText.setHint(message);
        // The editor is collapsed before the bar and its controls are disabled.
        setEditorExpanded(false);
        setEnabled(false);
    }

    public void enableWithDefaultHint() {
        messageEditText.setHint(getContext().getString(R.string.sticker_default_hint));
        setEnabled(true);
    }

    /**
     * Resets flashChatDuration to 0 and animates the background from flashColor to normalColor
     * over animationSpeed ms. With 0 the animator goes straight to fraction 1, giving normalColor.
     * When the animation ends, onEmojiClick fires if a handler is set.
     */
    public void animateColorTransition(final int animationSpeed) {
        flashChatDuration = 0;

        final float[] flash = new float[3];
        final float[] normal = new float[3];
        Color.colorToHSV(flashColor, flash);
        Color.colorToHSV(normalColor, normal);

        final float[] hsv = new float[3];

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(animationSpeed);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(valueAnimator1 -> applyColorFrame(hsv, flash, normal, valueAnimator1));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (actionHandler != null) {
                    actionHandler.onEmojiClick();
                }
            }
        });

        valueAnimator.start();
    }

    /**
     * The value is stored and used directly as a color int, not resolved as a resource id;
     * setIconColor does the same.
     */
    public void setActiveColor(int colorResId) {
        this.activeColor = colorResId;
    }

    /**
     * Stores the color as normalColor, paints rootLayout, and replays the color transition at
     * duration 0 while flashChatDuration is 0; rootLayout must already be bound.
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        this.normalColor = bgColor;
        rootLayout.setBackgroundColor(bgColor);
        if (flashChatDuration == 0) {
            animateColorTransition(0);
        }
    }

    /**
     * Shows the audio controls and places the audio fragment in R.id.audioContainer.
     * fragmentManager is used without a check, so setFragmentManager must be called first. commit
     * schedules the replacement rather than running it immediately.
     */
    public void setEnableAudio(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        updateViewState();
        if (audioDialog == null) {
            createAudioDialog();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.audioContainer, audioDialog);
        ft.commit();
    }

    /**
     * Passed to the dialog if it already exists; onBottomPanelShown passes it again, which also
     * covers a dialog created later.
     */
    public void setEnableAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
        if (audioDialog != null) {
            audioDialog.setOptionsVisible(autoDelete);
        }
    }

    public void setEnablePhotoAndVideo(boolean photoVideoEnabled) {
        this.photoVideoEnabled = photoVideoEnabled;
        updateViewState();
    }

    public void setEnableText(boolean editTextEnabled) {
        this.textEnabled = editTextEnabled;
        // Turning text off also empties the message, which goes through the text watcher.
        if (!editTextEnabled) {
            messageEditText.setText("");
        }
        updateViewState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Lets super.setEnabled run alone before the layout is inflated.
        if (binding == null) {
            return;
        }

        messageEditText.setEnabled(enabled);
        leftIcon.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        audioButton.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        binding.clearButton.setEnabled(enabled);

        if (enabled) {
            this.setAlpha(1f);
        } else {
            // A disabled bar is drawn at 70% opacity.
            this.setAlpha(0.7f);
        }
    }

    /**
     * Single-line mode makes Enter raise the SEND action instead of inserting a newline; while
     * messageEditText is not bound yet, only the flag is stored.
     */
    public void setEnterKeyToSend(boolean enterKeyToSend) {
        this.enterKeyToSend = enterKeyToSend;
        if (messageEditText != null) {
            if (enterKeyToSend) {
                messageEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                messageEditText.setSingleLine(true);
            } else {
                messageEditText.setImeOptions(EditorInfo.IME_ACTION_NONE);
                messageEditText.setSingleLine(false);
            }
        }
    }

    public void setFlashColor(int flashColor) {
        this.flashColor = flashColor;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setHint(String message) {
        messageEditText.setHint(message);
    }

    public void setIconColor(int colorResId) {
        this.iconColor = colorResId;
        if (flashChatDuration == 0) {
            applyIconTint(colorResId);
        }
    }

    public void setInputBarActionHandler(StickerCallback handler) {
        this.actionHandler = handler;
    }

    public void setMaxMessageLength(int maxMessageLength) {
        this.maxMessageLength = maxMessageLength;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    // The panels under the bar (stickers, audio) collapse the editor so the toolbar shows.
    void onStickerPanelShown() {
        setEditorExpanded(false);
    }

    void onStickerPanelHidden() {
        updateSendButton();
    }

    /**
     * Besides collapsing the editor, it reapplies the auto-delete option to an existing audio
     * dialog.
     */
    void onBottomPanelShown() {
        setEditorExpanded(false);
        if (audioDialog != null) {
            audioDialog.setOptionsVisible(autoDelete);
        }
    }

    void onBottomPanelHidden() {
        updateSendButton();
    }

    /**
     * Always hides the left frame, but returns only whether the handler is in search mode, and
     * false when there is no handler.
     */
    public boolean closeExtraPanel() {
        binding.leftFrame.setVisibility(View.GONE);
        return actionHandler != null && actionHandler.isSearchMode();
    }

    /**
     * Returns whether the preview was visible before it was hidden.
     */
    public boolean dismissPreview() {
        boolean dismiss = previewFrame.getVisibility() == View.VISIBLE;
        previewFrame.setVisibility(View.GONE);
        return dismiss;
    }

}
