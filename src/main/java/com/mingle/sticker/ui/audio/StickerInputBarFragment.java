/*
 * Records a voice clip inside a dialog fragment when the user presses and holds stopIcon. Holding
 * for a second checks the microphone and storage permissions, then starts a MediaRecorder that
 * writes AAC audio to an .m4a file. Meanwhile a Handler loop ticks every 100 ms to update the
 * seconds label and to stop at maxDuration seconds. Releasing away from micIcon stops the recorder
 * and passes the path, the counted duration and micButton's selected state to AudioRecordListener.
 * recordState links the touch handler, the timer loop and the lifecycle callbacks, and the view
 * helpers depend on onCreateView having bound the views.
 */
package com.mingle.sticker.ui.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import com.mingle.UKCupid.R;
import com.mingle.global.token.FileChecker;
import com.mingle.global.token.NetworkUtils;
import com.mingle.global.token.date.DateFormatter;

import java.io.File;
import java.util.ArrayList;

public class StickerInputBarFragment extends AppCompatDialogFragment implements View.OnClickListener {
        /**
         * Request code passed to requestPermissions when RECORD_AUDIO or storage access is
         * missing.
         */
        private static final int REQUEST_RECORD_AUDIO = 1001;
        /**
         * Values stored in recordState; the touch handler, timer loop and lifecycle methods branch
         * on them.
         */
        private static final int PLAYBACK_IDLE = 0;
        private static final int PLAYBACK_STOPPED = 2;
        private static final int PLAYBACK_RECORDING = 1;
        private static final int PLAYBACK_PLAYING = 3;
        private static final int MIC_CLICK_DELAY_MS = 300;
        /**
         * Each timer tick adds exactly this many milliseconds to elapsedMs, so the reported
         * duration is the tick count times 100, not a clock reading.
         */
        private static final int AUDIO_TIMER_INTERVAL_MS = 100;
        private static final int MS_PER_SECOND = 1000;

        /**
         * Limit in seconds: it is multiplied by MS_PER_SECOND for MediaRecorder and compared with
         * elapsedMs / 1000. It stays at Integer.MAX_VALUE when the fragment has no arguments.
         */
        private int maxDuration = Integer.MAX_VALUE;
        private MediaRecorder recorder;
        private MediaPlayer player;
        /**
         * Output file of the current take; startRecording sets it, and finishRecording clears it
         * once the take is delivered.
         */
        private String audioPath;
        private int elapsedMs;
        private int recordState = PLAYBACK_IDLE;
        private ImageView micButton;
        private ImageView stopIcon;
        private ImageView micIcon;
        private TextView timerText;
        private ViewGroup hintContainer;
        private AudioRecordListener listener;
        /**
         * Tint for stopIcon, where 0 means no tint. It is applied only during onCreateView, so it
         * must be set before the view is created.
         */
        private int activeColor;

        /**
         * maxAudioLength is in seconds; onCreate reads it back from the arguments under the same
         * key.
         */
        public static StickerInputBarFragment newInstance(int maxAudioLength) {
                StickerInputBarFragment fragment = new StickerInputBarFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("max_audio_duration", maxAudioLength);
                fragment.setArguments(bundle);
                return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setStyle(STYLE_NO_TITLE, R.style.sticker_AudioDialog);
                if (getArguments() != null) {
                        // Bundle.getInt yields 0 when the key is absent. With a limit of 0,
                        // startRecording's first scheduleTimerUpdate finds 0 / 1000 >= 0 and stops
                        // the take at once.
                        maxDuration = getArguments().getInt("max_audio_duration");
                }
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState) {
                View rootView = inflater.inflate(R.layout.audio_record_fragment, container, false);
                // bindViews must run first because the colour, listener and UI helpers after it
                // all use the found views.
                bindViews(rootView);
                setupColors();
                setClickListeners();
                setupTouchListener();
                setRecordingUi(false);
                return rootView;
        }

        public void setListener(AudioRecordListener listener) {
                this.listener = listener;
        }

        // the record button takes the input bar's active colour
        public void setActiveColor(int activeColor) {
                this.activeColor = activeColor;
        }

        /**
         * Does nothing until onCreateView has bound the views. Hiding the options also deselects
         * micButton, whose selected state is later reported to the listener as optionsVisible.
         */
        public void setOptionsVisible(boolean visible) {
                if (micButton == null || hintContainer == null) {
                        return;
                }
                if (!visible) {
                        micButton.setSelected(false);
                }
                hintContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
                // Tapping the hint area toggles micButton's selected state, the flag passed to
                // onAudioRecorded.
                if (view == hintContainer) {
                        micButton.setSelected(!micButton.isSelected());
                }
        }

        @Override
        public void onPause() {
                super.onPause();
                if (recordState == PLAYBACK_PLAYING) {
                        stopPlayback();
                }
        }

        @Override
        public void onDestroy() {
                // Releases a recorder that is still running before the superclass tears the
                // fragment down.
                if (recordState == PLAYBACK_RECORDING) {
                        stopRecording();
                }
                super.onDestroy();
        }

        @SuppressLint("ClickableViewAccessibility")
        private void setupTouchListener() {
                // The Handler is bound to the thread that creates it, the UI thread during
                // onCreateView. The same Runnable instance is posted and later removed, so a short
                // tap can cancel the pending start.
                Handler handler = new Handler();
                Runnable longPressAction = () -> toggleRecording();
                stopIcon.setOnTouchListener((view, event) -> handleMicTouch(handler, longPressAction, view, event));
        }

        private void bindViews(View rootView) {
                micIcon = rootView.findViewById(R.id.audioMicIcon);
                stopIcon = rootView.findViewById(R.id.audioStopIcon);
                timerText = rootView.findViewById(R.id.audioTimerText);
                hintContainer = rootView.findViewById(R.id.audioHintContainer);
                micButton = rootView.findViewById(R.id.audioMicButton);
        }

        /**
         * Drives hold-to-record on stopIcon. DOWN schedules the start, MOVE recolours the timer
         * and mic icon while the finger is over micIcon, and UP or CANCEL cancels a start that has
         * not fired yet. Returning true consumes every event of the gesture.
         */
        private boolean handleMicTouch(Handler handler,
                        Runnable longPressAction,
                        View view,
                        MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // recording starts after holding for one second
                        handler.postDelayed(longPressAction, 1000L);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (isTouchInsideMic(event)) {
                                timerText.setTextColor(Color.RED);
                                micIcon.setImageResource(R.drawable.sticker_ic_mic_active);
                        } else {
                                micIcon.setImageResource(R.drawable.sticker_ic_mic_normal);
                                timerText.setTextColor(Color.BLACK);
                        }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A release before the delay removes the pending start, so no recording
                        // begins; only the final stopRecording runs, and recorder is still null.
                        handler.removeCallbacks(longPressAction);
                        if (recordState == PLAYBACK_RECORDING) {
                                // releasing over micIcon discards the recording
                                if (isTouchInsideMic(event)) {
                                        deleteRecordingFile();
                                        setRecordingUi(false);
                                } else {
                                        setRecordingUi(false);
                                        // Stopping before finishRecording lets MediaRecorder close
                                        // the file before its path is passed to the listener.
                                        stopRecording();
                                        finishRecording();
                                }
                        }
                        // Runs after either branch. Because stopRecording nulls recorder, a
                        // repeated call only sets STOPPED and hides the timer.
                        stopRecording();
                }
                return true;
        }
        /**
         * INVISIBLE rather than GONE keeps the layout space of the timer and icon, so surrounding
         * views do not shift when recording starts or ends.
         */
        private void setRecordingUi(boolean visible) {
                timerText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                if (visible) {
                        micIcon.setVisibility(View.VISIBLE);
                } else {
                        timerText.setText("");
                        micIcon.setVisibility(View.INVISIBLE);
                }
        }
        /**
         * Returns early when there is no context; stopIcon is tinted only when setActiveColor
         * supplied a non-zero colour beforehand.
         */
        private void setupColors() {
                if (getContext() == null) {
                        return;
                }
                ContextCompat.getColor(getContext(), R.color.sticker_audio_record);
                if (activeColor != 0) {
                        stopIcon.setColorFilter(activeColor);
                }
        }

        private void setClickListeners() {
                micIcon.setOnClickListener(this);
                stopIcon.setOnClickListener(this);
                hintContainer.setOnClickListener(this);
        }

        /**
         * One tick: while recording, it adds 100 ms, shows the total in seconds and schedules the
         * next tick. Once recordState leaves RECORDING, the chain ends by itself.
         */
        private void updateTimer() {
                if (recordState == PLAYBACK_RECORDING) {
                        elapsedMs += AUDIO_TIMER_INTERVAL_MS;
                        String text = DateFormatter.formatMillisAsSeconds(elapsedMs) + " s";
                        timerText.setText(text);
                        scheduleTimerUpdate();
                }
        }

        private void scheduleTimerUpdate() {
                Runnable timerTask = () -> updateTimer();
                // Keeps ticking while the whole seconds elapsed are under the limit. With
                // maxDuration 60, elapsedMs 59900 gives 59 and posts another tick, while 60000
                // gives 60, so the else branch toasts, stops and delivers the file. If the
                // activity is gone or finishing, neither branch runs and the ticks stop.
                if (recordState == PLAYBACK_RECORDING && elapsedMs / MS_PER_SECOND < maxDuration) {
                        Handler handler = new Handler();
                        handler.postDelayed(timerTask, AUDIO_TIMER_INTERVAL_MS);
                } else if (elapsedMs / MS_PER_SECOND >= maxDuration && getActivity() != null && !getActivity().isFinishing()) {
                        float minutes = maxDuration / 60;
                        Toast.makeText(getActivity().getApplicationContext(),
                                        getActivity().getString(R.string.sticker_max_audio_duration_reached, minutes),
                                        Toast.LENGTH_SHORT).show();
                        stopRecording();
                        finishRecording();
                }
        }

        private void startRecording() {
                try {
                        // Set before setup so that the first scheduleTimerUpdate sees RECORDING.
                        recordState = PLAYBACK_RECORDING;
                        recorder = new MediaRecorder();
                        // MediaRecorder requires this order: source before output format, format
                        // before output file and encoder, and all of them before prepare and
                        // start. Out-of-order calls throw IllegalStateException, which lands in
                        // the catch below.
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        // The path is the storage directory, a generated name and .m4a, matching
                        // the MPEG_4 container and the AAC encoder.
                        audioPath = NetworkUtils.getStorageDir(getContext())
                                        + File.separator
                                        + FileChecker.createFileName()
                                        + ".m4a";
                        recorder.setOutputFile(audioPath);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        // MediaRecorder takes the limit in milliseconds, so 60 seconds becomes
                        // 60000.
                        recorder.setMaxDuration(maxDuration * MS_PER_SECOND);
                        recorder.prepare();
                        recorder.start();
                        elapsedMs = 0;
                        timerText.setVisibility(View.VISIBLE);
                        scheduleTimerUpdate();
                        setRecordingUi(true);
                } catch (Exception e) {
                        // Any failure during setup or start returns the state to IDLE and hides
                        // the recording UI.
                        recordState = PLAYBACK_IDLE;
                        setRecordingUi(false);
                        e.printStackTrace();
                }
        }

        private void stopPlayback() {
                // The state is set first so that it changes even when player.stop throws; a null
                // player also ends in the catch.
                recordState = PLAYBACK_STOPPED;
                try {
                        player.stop();
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        private void stopRecording() {
                try {
                        // Can be called repeatedly: when recorder is null, it only sets STOPPED
                        // and hides the timer.
                        recordState = PLAYBACK_STOPPED;setRecordingUi(false);
                        if (recorder != null) {
                                try {
                                        // MediaRecorder.stop throws RuntimeException when no valid
                                        // data was recorded, such as when it is stopped right
                                        // after start. Catching it here still lets reset and
                                        // release run.
                                        recorder.stop();
                                } catch (RuntimeException e) {
                                        e.printStackTrace();
                                }
                                recorder.reset();
                                recorder.release();
                                // Nulling the field makes later calls skip the release block.
                                recorder = null;
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        private void deleteRecordingFile() {
                // Skips when there is no path, and ignores a file that does not exist.
                if (!TextUtils.isEmpty(audioPath)) {
                        File file = new File(audioPath);
                        if (file.exists()) {
                                file.delete();
                        }
                }
        }

        /**
         * Starts recording only when both permissions are held; otherwise it asks for the missing
         * ones, and nothing is recorded on this press.
         */
        private void toggleRecording() {
                if (hasAudioPermissions()) {
                        startRecording();
                } else {
                        requestAudioPermissions();
                }
        }

        private boolean hasAudioPermissions() {
                if (getContext() == null) {
                        return false;
                }
                int recordAudioPermission = ContextCompat.checkSelfPermission(
                                getContext(),
                                Manifest.permission.RECORD_AUDIO);
                int writeStoragePermission = ContextCompat.checkSelfPermission(
                                getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must be granted. Without a context
                // it returns false, and the request method then also returns at once.
                return recordAudioPermission == PackageManager.PERMISSION_GRANTED
                                && writeStoragePermission == PackageManager.PERMISSION_GRANTED;
        }

        private void requestAudioPermissions() {
                if (getContext() == null) {
                        return;
                }
                // Only permissions not yet granted are requested, and when the list is empty no
                // request is made.
                ArrayList<String> missingPermissions = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(Manifest.permission.RECORD_AUDIO);
                }
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (missingPermissions.size() > 0) {
                        requestPermissions(
                                        missingPermissions.toArray(new String[0]),
                                        REQUEST_RECORD_AUDIO);
                }
        }

        private boolean isTouchInsideMic(MotionEvent event) {
                int[] location = new int[2];
                micIcon.getLocationOnScreen(location);
                int width = micIcon.getWidth();
                // Compares the raw screen coordinates of the touch with micIcon's on-screen box,
                // using its width for both extents and strict bounds. With the icon at (100, 200)
                // and width 50, a touch at (120, 230) is inside, while x = 150 is outside because
                // it is not below 150.
                return event.getRawX() > location[0]
                                && event.getRawX() < location[0] + width
                                && event.getRawY() > location[1]
                                && event.getRawY() < location[1] + width;
        }

        private void finishRecording() {
                // Delivers a take at most once: it returns early when there is no listener or no
                // path, and clears audioPath after onAudioRecorded receives the tick-counted
                // duration and micButton's selection.
                if (listener == null || TextUtils.isEmpty(audioPath)) {
                        return;
                }
                listener.onAudioRecorded(audioPath, elapsedMs, micButton.isSelected());
                Log.d("StickerInputBar", "audioPath : " + audioPath);
                audioPath = null;
        }

        public void scheduleMicCallback() {
                // Does nothing when the fragment is not attached to an activity; otherwise it
                // posts the click after MIC_CLICK_DELAY_MS.
                if (getActivity() == null) {
                        return;
                }
                Handler handler = new Handler();
                handler.postDelayed(() -> dispatchMicClick(), MIC_CLICK_DELAY_MS);
        }

        private void dispatchMicClick() {
                if (listener != null) {
                        listener.onMicClick(micButton);
                }
        }

        public void updateState(int state) {
        }

        public interface AudioRecordListener {
                void onMicClick(View view);

                /**
                 * durationMs is elapsedMs, counted in 100 ms timer ticks; optionsVisible is
                 * micButton's selected state at delivery.
                 */
                void onAudioRecorded(String audioPath, int durationMs, boolean optionsVisible);
        }
}
