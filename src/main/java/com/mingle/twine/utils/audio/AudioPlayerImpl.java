/*
 * Plays one audio message at a time with ExoPlayer and handles the Android side effects around it:
 * audio focus, a Wi-Fi lock and a receiver that pauses when headphones are unplugged. play()
 * requests focus, prepares a new media source when the message id changes or no player exists, and
 * lets applyVolume() start, duck or pause playback from the current focus level.
 * PlayerEventListener turns player state changes into a progress ticker that runs on a background
 * executor and hops to the handler thread, and it reports state, errors and finished tracks to the
 * registered listeners. stop() tears the player down but keeps the instance reusable; release()
 * also drops listeners and shuts the executor down for good.
 */
package com.mingle.twine.utils.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mingle.UKCupid.R;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.PlayerStateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AudioPlayerImpl implements AudioPlayer {
    static final String TAG = "d";
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    private final BroadcastReceiver noisyReceiver;
    private final IntentFilter noisyFilter;
    private final Runnable progressRunnable;
    private final Context context;
    private final ScheduledExecutorService executor;
    private final Handler handler;
    private final WifiManager.WifiLock wifiLock;
    private final AudioManager audioManager;
    private final PlayerEventListener eventListener = new PlayerEventListener();
    /**
     * Set once the player has been fully released; it lets getPlaybackState tell 0 (released) from
     * -1 (never created).
     */
    private boolean released;
    /**
     * Guards the receiver so it is registered and unregistered at most once per cycle;
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean receiverRegistered;

    // 0: no focus, 1: may play ducked, 2: full focus
    int audioFocus = AudioManager.AUDIOFOCUS_NONE;
    private ScheduledFuture<?> progressTask;
    AudioMessageModel currentMessage;
    /**
     * Set by play() and by a transient focus loss; applyVolume() consumes it by calling
     * setPlayWhenReady(true) once focus is held, then clears it.
     */
    boolean playPending;
    private List<PlayerListener> listeners = new ArrayList<>(0);
    SimpleExoPlayer player;

    public AudioPlayerImpl(Context context) {
        progressRunnable = () -> updateProgress();
        // Maps focus events to the 0/1/2 levels and reacts through applyVolume(): any loss pauses,
        // ducking lowers the volume and a gain restores it.
        focusListener = focusChange -> {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    audioFocus = 2;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    audioFocus = AudioManager.AUDIOFOCUS_NONE;
                    // Only a transient loss records whether playback was running, so a later
                    // AUDIOFOCUS_GAIN resumes it; a permanent loss leaves playPending as it was.
                    playPending = player != null && player.getPlayWhenReady();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioFocus = AudioManager.AUDIOFOCUS_NONE;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    audioFocus = 1;
                    break;
            }
            // applyVolume dereferences player in its non-zero branch, so it is skipped before the
            // first play() and after a full release.
            if (player != null) {
                applyVolume();
            }
        };
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        noisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY
                        .equals(intent.getAction())) {
                    Log.d(TAG, "Headphones disconnected.");
                    // pause() keeps the prepared player, so a later play() of the same message
                    // resumes where it stopped.
                    pause();
                }
            }
        };
        // Single thread that only schedules progress ticks; release() shuts it down and nothing
        // restarts it.
        executor = Executors.newSingleThreadScheduledExecutor();
        // Bound to the looper of the constructing thread; progress ticks and the listener calls
        // they make run there, so construction needs a thread with a Looper.
        handler = new Handler();
        // Only the application context is kept; it serves the receiver registration, system
        // services and data sources.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // One lock shared by all tracks: play() acquires it when preparing a new source and
        // releasePlayer() drops it, keeping Wi-Fi up while a stream may be loading.
        wifiLock = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "academy_audio_lock");
    }

    private void abandonFocus() {
        Log.d(TAG, "giveUpAudioFocus");
        // The level is reset only when the system accepts the abandon request; otherwise the last
        // level stays.
        if (audioManager.abandonAudioFocus(focusListener)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = AudioManager.AUDIOFOCUS_NONE;
        }
    }

    @Override
    public void addListener2(PlayerListener listener) {
        // Duplicates, judged by equals, are ignored so a listener is not called twice per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * With no focus it pauses, which also unregisters the headphone receiver; any other level
     * registers the receiver, sets volume 0.2 when ducked or 1.0 with full focus, and starts
     * playback if a play is pending. The non-zero branch needs a non-null player.
     */
    void applyVolume() {
        switch (audioFocus) {
            case AudioManager.AUDIOFOCUS_NONE:
                pause();
                break;
            default:
                registerNoisyReceiver();
                if (audioFocus == 1) {
                    player.setVolume(.2f);
                } else {
                    player.setVolume(1.0f);
                }
                if (playPending) {
                    player.setPlayWhenReady(true);
                    playPending = false;
                }
        }
    }

    /**
     * cancel(false) lets a tick that is already running finish; the field keeps the cancelled
     * future, and cancelling it again has no effect.
     */
    void cancelProgressUpdates() {
        if (progressTask != null) {
            progressTask.cancel(false);
        }
    }

    /**
     * Runs the progress update on the handler's thread.
     */
    private void postProgress() {
        handler.post(progressRunnable);
    }

    /**
     * Returns 1 while playing, 2 when not playing, 3 while buffering,
     * 0 after the player was released and -1 otherwise.
     */
    public int getPlaybackState() {
        // Example: after release() the player is null and released is true, giving 0; before the
        // first play() both are unset, giving -1.
        if (player == null) {
            return released ? 0 : -1;
        }
        int playbackState = player.getPlaybackState();
        switch (playbackState) {
            case Player.STATE_IDLE:
                return 2;
            case Player.STATE_BUFFERING:
                return 3;
            case Player.STATE_READY:
                // READY with playWhenReady false is a paused player, reported as 2 like IDLE and
                // ENDED.
                return player.getPlayWhenReady() ? 1 : 2;
            case Player.STATE_ENDED:
                return 2;
            default:
                return -1;
        }
    }

    private void notifyTrackChanged(AudioMessageModel prev, AudioMessageModel current) {
        for (PlayerListener listener : listeners) {
            listener.onTrackChanged(prev, current);
        }
    }

    void notifyError(String error) {
        for (PlayerListener listener : listeners) {
            listener.onError(error);
        }
    }

    void notifyStateChanged(PlayerStateModel state) {
        for (PlayerListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    void notifyTrackStarted(AudioMessageModel current) {
        for (PlayerListener listener : listeners) {
            listener.onTrackStarted(current);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // A non-full release only drops the Wi-Fi lock; the player and its prepared source stay,
        // so play() with the same message id skips re-preparing.
        releasePlayer(false);
        unregisterNoisyReceiver();
    }

    @Override
    public void play(AudioMessageModel message) {
        // A null message is ignored without touching focus or state.
        if (message == null) {
            return;
        }
        // Set before requesting focus so the applyVolume() call at the end starts playback once
        // focus is granted; if focus is denied it stays set for a later gain.
        playPending = true;
        requestFocus();
        registerNoisyReceiver();

        // A different id, or no current message, means a new track; the same id with a null player
        // (after stop or release) is also re-prepared.
        boolean newTrack = currentMessage == null || message.getId() != currentMessage.getId();
        if (newTrack || player == null) {
            // The message is stamped with the state before switching, for example -1 on first use
            // or 0 after a full release.
            message.setState(getPlaybackState());
            notifyTrackChanged(currentMessage, message);
            currentMessage = message;
            // Drops any held Wi-Fi lock before it is acquired again below for the new source.
            releasePlayer(false);

            // An existing player is reused; prepare() below replaces its previous source.
            if (player == null) {
                player = new SimpleExoPlayer.Builder(
                        context,
                        new DefaultRenderersFactory(context))
                        .setTrackSelector(new DefaultTrackSelector())
                        .setLoadControl(new DefaultLoadControl()).build();
                player.addListener(eventListener);
            }
            SimpleExoPlayer player = this.player;
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build();
            // Passing false leaves audio focus to this class's own requestFocus() and
            // abandonFocus() rather than to ExoPlayer.
            player.setAudioAttributes(audioAttributes, false);

            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(
                            context, Util.getUserAgent(context, context.getString(R.string.tw_app_name)), null);
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // A local file, when present, takes precedence over the remote URL.
            Uri uri = message.getFile() != null ? Uri.fromFile(message.getFile()) : Uri.parse(message.getUrl());
            MediaSource mediaSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);
            player.prepare(mediaSource);

            wifiLock.acquire();
        }

        // Runs on every play() call, including a repeat of the current track, so a paused track
        // resumes here.
        applyVolume();
    }

    @Override
    public void release() {
        // Listeners are cleared first so teardown triggers no callbacks; after the executor
        // shutdown, startProgressUpdates and updateProgress do nothing.
        clearListeners();
        executor.shutdown();
        handler.removeCallbacks(progressRunnable);
        abandonFocus();
        unregisterNoisyReceiver();
        releasePlayer(true);
    }

    /**
     * full=true releases the ExoPlayer, nulls it, marks it released and clears playPending; both
     * modes release the Wi-Fi lock if it is held.
     */
    private void releasePlayer(boolean full) {
        if (full) {
            if (player != null) {
                player.release();
                player.removeListener(eventListener);
                player = null;
                released = true;
                playPending = false;
            }
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    private void registerNoisyReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, noisyFilter);
            receiverRegistered = true;
        }
    }

    private void requestFocus() {
        Log.d(TAG, "tryToGetAudioFocus");
        // Asks for permanent focus on the music stream; a denied request sets level 0, which makes
        // the following applyVolume() pause.
        if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = 2;
        } else {
            audioFocus = AudioManager.AUDIOFOCUS_NONE;
        }
    }

    /**
     * Same teardown as release() but keeps listeners and the executor, so the object can play
     * again; it runs when a track ends.
     */
    public void stop() {
        cancelProgressUpdates();
        abandonFocus();
        unregisterNoisyReceiver();
        releasePlayer(true);
    }

    void startProgressUpdates() {
        cancelProgressUpdates();
        if (!executor.isShutdown()) {
            // First tick after 100 ms, then every 250 ms; cancelling first keeps a single ticker
            // even when READY is reported repeatedly.
            progressTask = executor.scheduleAtFixedRate(() -> postProgress(), 100, 250, TimeUnit.MILLISECONDS);
        }
    }

    private void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Update progress on handler ticks.
     */
    private void updateProgress() {
        // A tick can still be queued on the handler after stop or release, so both are checked
        // before the player is read.
        if (executor.isShutdown() || player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        if (getPlaybackState() == 1) {
            // Fraction of the track played, for example 3000 ms of 12000 ms gives 0.25; it is
            // stored on the message and sent with state 1.
            float progress = (float) position / player.getDuration();
            currentMessage.setProgress(progress);
            notifyStateChanged(new PlayerStateModel(1, currentMessage));
        }
    }

    final class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // Do nothing.
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // IDLE, BUFFERING and READY share one path: the mapped state decides whether to keep
            // ticking or to stop ticking and report once.
            switch (playbackState) {
                case Player.STATE_IDLE:
                case Player.STATE_BUFFERING:
                case Player.STATE_READY:
                    int state = getPlaybackState();
                    if (state == 1) {
                        startProgressUpdates();
                    } else {
                        cancelProgressUpdates();
                        // Non-playing states are reported here directly, while the playing state
                        // is reported by each progress tick.
                        notifyStateChanged(new PlayerStateModel(state, currentMessage));
                    }
                    break;
                case Player.STATE_ENDED:
                    // stop() fully releases the player, so the next play() of the same message
                    // builds a new one; listeners then receive the finished message through
                    // onTrackStarted.
                    stop();
                    notifyTrackStarted(currentMessage);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Do nothing.
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            // Do nothing.
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            String message;
            // Picks the cause's message by error type; unknown types fall back to the exception's
            // string form, and listeners get it after a fixed prefix.
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    message = error.getSourceException().getMessage();
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    message = error.getRendererException().getMessage();
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    message = error.getUnexpectedException().getMessage();
                    break;
                default:
                    message = "Unknown: " + error;
            }
            notifyError("ExoPlayer error " + message);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Do nothing.
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            // Do nothing.
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // Do nothing.
        }

        @Override
        public void onSeekProcessed() {
            // Do nothing.
        }
    }
}
