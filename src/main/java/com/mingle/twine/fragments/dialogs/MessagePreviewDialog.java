package com.mingle.twine.fragments.dialogs;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.MediaViewerActivity;
import com.mingle.twine.databinding.DialogFlashMessagePreviewBinding;
import com.mingle.twine.utils.GlideApp;

import java.io.IOException;
import java.util.Locale;

/**
 * Full screen preview of one chat message (text, photo, audio or video). The viewed listener runs
 * once, when the preview is first shown, so a flash message can be marked as seen.
 */
public class MessagePreviewDialog extends DialogFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_TEXT = "text";
    private static final String ARG_URL = "url";
    private static final String ARG_PREVIEW = "preview";
    private static final String ARG_DURATION = "duration";
    private static final String ARG_POSITION = "position";
    private static final String ARG_CREATED_AT = "created_at";
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_VIDEO = 3;

    private DialogFlashMessagePreviewBinding binding;
    private OnViewedListener onViewedListener;
    private boolean viewedReported;
    private MediaPlayer mediaPlayer;

    private static MessagePreviewDialog create(Bundle args) {
        MessagePreviewDialog dialog = new MessagePreviewDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static MessagePreviewDialog newTextInstance(String text) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, TYPE_TEXT);
        args.putString(ARG_TEXT, text);
        return create(args);
    }

    public static MessagePreviewDialog newPhotoInstance(String url) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, TYPE_PHOTO);
        args.putString(ARG_URL, url);
        return create(args);
    }

    public static MessagePreviewDialog newAudioInstance(String data, long durationMillis, int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, TYPE_AUDIO);
        args.putString(ARG_URL, data);
        args.putLong(ARG_DURATION, durationMillis);
        args.putInt(ARG_POSITION, position);
        return create(args);
    }

    public static MessagePreviewDialog newVideoInstance(int flashDuration, String createdAt, String preview, String video) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, TYPE_VIDEO);
        args.putLong(ARG_DURATION, flashDuration);
        args.putString(ARG_CREATED_AT, createdAt);
        args.putString(ARG_PREVIEW, preview);
        args.putString(ARG_URL, video);
        return create(args);
    }

    public void setOnViewedListener(OnViewedListener onViewedListener) {
        this.onViewedListener = onViewedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_flash_message_preview, container, false);
        return binding.getRoot();
    }

    private static String formatSeconds(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private void toggleAudio(String data) {
        if (mediaPlayer != null) {
            releasePlayer();
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(data);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(player -> releasePlayer());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void openVideo(String video) {
        Intent intent = new Intent(requireContext(), MediaViewerActivity.class);
        intent.putExtra("video_uri", video);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        String url = args.getString(ARG_URL);
        binding.messageText.setVisibility(View.GONE);
        binding.previewImage.setVisibility(View.GONE);
        binding.thumbnailView.setVisibility(View.GONE);
        binding.iconView.setVisibility(View.GONE);
        binding.timeText.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        switch (args.getInt(ARG_TYPE)) {
            case TYPE_TEXT:
                binding.messageText.setVisibility(View.VISIBLE);
                binding.messageText.setText(args.getString(ARG_TEXT));
                break;
            case TYPE_PHOTO:
                binding.previewImage.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(url).into(binding.previewImage);
                break;
            case TYPE_AUDIO:
                binding.iconView.setVisibility(View.VISIBLE);
                binding.timeText.setVisibility(View.VISIBLE);
                binding.timeText.setText(formatSeconds(args.getLong(ARG_DURATION)));
                binding.iconView.setOnClickListener(v -> toggleAudio(url));
                break;
            case TYPE_VIDEO:
                binding.thumbnailView.setVisibility(View.VISIBLE);
                binding.iconView.setVisibility(View.VISIBLE);
                String preview = args.getString(ARG_PREVIEW);
                GlideApp.with(this).load(TextUtils.isEmpty(preview) ? url : preview).into(binding.thumbnailView);
                long flashSeconds = args.getLong(ARG_DURATION);
                if (flashSeconds > 0) {
                    binding.timeText.setVisibility(View.VISIBLE);
                    binding.timeText.setText(formatSeconds(flashSeconds * 1000));
                }
                binding.iconView.setOnClickListener(v -> openVideo(url));
                break;
            default:
                break;
        }
        binding.container.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!viewedReported && onViewedListener != null) {
            viewedReported = true;
            onViewedListener.onViewed();
        }
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }

    public interface OnViewedListener {
        void onViewed();
    }
}
