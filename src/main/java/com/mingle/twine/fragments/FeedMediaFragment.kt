/*
 * Plays a single feed video in a fragment with an ExoPlayer. Until the player is ready, it shows a
 * Glide-loaded thumbnail and a buffered-percentage label. onViewCreated reads the FeedVideo
 * argument, loads the thumbnail and calls initPlayer, which builds the player once, prepares the
 * media source and starts a 300 ms polling ticker. Visibility hints, lifecycle callbacks and taps
 * all go through resumePlayback, pausePlayback and setPlayState, which keep playState,
 * playWhenReady and the play button in step. Playback starts automatically only while the fragment
 * is user-visible and the videos tab is selected in MainActivity.
 */
package com.mingle.twine.fragments

import android.app.Activity
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mingle.UKCupid.R
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.databinding.LayoutVideoFeedBinding
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.models.User
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.GlideApp
import com.mingle.twine.utils.PlayerMediaSources
import com.mingle.twine.views.scalableview.ScalableType
import java.lang.ref.WeakReference
import java.util.Locale

class FeedMediaFragment : UserActionFragment(), Player.EventListener {
    private lateinit var binding: LayoutVideoFeedBinding
    private var handler: Handler? = null
    /**
     * Highest buffered percentage shown so far; the label is updated only when the new value is
     * not lower than this one.
     */
    private var lastBufferedPercent = 0
    private var player: SimpleExoPlayer? = null
    private var trackSelector: TrackSelector? = null
    /**
     * Starts as VIDEO_PLAYING so the first STATE_READY callback begins playback, provided the
     * fragment is visible and the videos tab is selected.
     */
    private var playState = VIDEO_PLAYING
    private var isPlayerReady = false
    /**
     * Allows one rebuild after a player error; it is cleared again when the player reaches
     * STATE_READY.
     */
    private var retriedAfterError = false
    private var feedVideo: FeedVideo? = null
    private var progressTicker: ProgressTicker? = null
    /**
     * Set only from setUserVisibleHint, and gates the auto-play decisions in onPlayerStateChanged,
     * onPause and onResume.
     */
    private var isUserVisible = false

    /**
     * Builds the player only when none exists; otherwise it reuses the current one and prepares
     * the media source again from the start. It is called from loadVideo, setUserVisibleHint,
     * resumePlayback and onPlayerError.
     */
    private fun initPlayer() {
        val context = context ?: return
        if (player == null) {
            // Measures bandwidth during playback.
            val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()
            // Create a default TrackSelector
            trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            player = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector as DefaultTrackSelector).setBandwidthMeter(bandwidthMeter).build()

            player?.addListener(this)
            // Playback is not started here; onPlayerStateChanged turns it on at STATE_READY once
            // the visibility and tab checks pass.
            player?.playWhenReady = false
            player?.volume = 1f
            // Passes the decoded video size to the scalable surface so it can center-crop the
            // frame to the view.
            player?.addVideoListener(object : VideoListener {
                override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                    binding.surfaceContainer.setContentWidth(width)
                    binding.surfaceContainer.setContentHeight(height)
                    binding.surfaceContainer.setScalableType(ScalableType.CENTER_CROP)
                }

                override fun onRenderedFirstFrame() {}
            })
        }
        player?.setVideoTextureView(binding.surfaceContainer) // attach view

        // Resetting to playing means a re-prepared player auto-plays when it becomes ready, even
        // if it was paused before.
        playState = VIDEO_PLAYING
        val feedMp4Url: String? = feedVideo?.getFullUrl()
        // With no URL, nothing is prepared and no ticker starts, so the player stays idle and the
        // thumbnail stays visible.
        if (feedMp4Url != null) {
            val uri: Uri = Uri.parse(feedMp4Url)

            val mediaSource: MediaSource = PlayerMediaSources.createMediaSource(getContext(), uri)
            player?.prepare(mediaSource)
            // The no-argument Handler runs posts on the looper of the calling thread.
            handler = Handler()
            progressTicker = ProgressTicker(this)
            progressTicker?.let { handler?.postDelayed(it, 300) }
        }

        activity?.window?.setFormat(PixelFormat.UNKNOWN)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutVideoFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Does nothing when no player exists. Otherwise it stops playback and, through setPlayState,
     * records VIDEO_PAUSED and shows the play button.
     */
    fun pausePlayback() {
        val player: SimpleExoPlayer = player ?: return
        player.playWhenReady = false
        if (isPlayerReady) {
            binding.btnPlayVideo.visibility = View.VISIBLE
        }
        setPlayState(VIDEO_PAUSED)
    }

    /**
     * Only a player in STATE_READY is resumed in place. In any other state, such as buffering,
     * ended or idle after an error, initPlayer prepares the source again, so playback restarts
     * from the beginning.
     */
    fun resumePlayback() {
        val player: SimpleExoPlayer = player ?: return
        if (player.playbackState == Player.STATE_READY) {
            setPlayState(VIDEO_PLAYING)
        } else {
            initPlayer()
        }
    }

    /**
     * Releases the player and cancels any pending ticker so polling stops once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        progressTicker?.let { handler?.removeCallbacks(it) }
    }

    /**
     * Pauses only a visible fragment; hidden fragments were already paused by setUserVisibleHint.
     */
    override fun onPause() {
        super.onPause()
        if (isUserVisible) {
            pausePlayback()
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    /**
     * Example: the first error logs, releases and rebuilds the player. A second error before it
     * ever reaches STATE_READY finds retriedAfterError set, so the player stays released until
     * something calls initPlayer again.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        ErrorLogger.logError(error)
        releasePlayer()
        progressTicker?.let { handler?.removeCallbacks(it) }
        if (!retriedAfterError) {
            retriedAfterError = true
            initPlayer()
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                isPlayerReady = true
                retriedAfterError = false
                // A hidden fragment stays paused even when it is fully prepared. A visible one
                // with playState paused or another tab selected keeps its current playWhenReady.
                if (!isUserVisible) {
                    player?.playWhenReady = false
                } else if (playState == VIDEO_PLAYING && isVideoTabSelected) {
                    player?.playWhenReady = true
                    binding.btnPlayVideo.visibility = View.GONE
                }
                binding.tvDownloadingProgress.visibility = View.GONE
                binding.videoThumbnail.visibility = View.GONE
                // Readiness ends the buffering poll; updateBufferingProgress would otherwise keep
                // reposting itself.
                progressTicker?.let { handler?.removeCallbacks(it) }
            }
            Player.STATE_BUFFERING -> {
                binding.btnPlayVideo.visibility = View.GONE
            }
            Player.STATE_ENDED -> {
            }
            Player.STATE_IDLE -> {
                binding.tvDownloadingProgress.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onResume() {
        super.onResume()
        // Auto-resume is skipped while the current user's isFeedSearchHidden flag is set, which is
        // what isCurrentUserPremium reports.
        if (isUserVisible && isVideoTabSelected && !isCurrentUserPremium) {
            resumePlayback()
        }
    }

    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the video surface and tapping the play button both toggle between playing and
        // paused.
        binding.surfaceContainer.setOnClickListener { togglePlayback() }
        binding.btnPlayVideo.setOnClickListener { togglePlayback() }
        val args: Bundle? = arguments
        if (args != null) {
            // Reads the "video" key written by newInstance; a null value leaves the player
            // unprepared.
            feedVideo = args.getSerializable("video") as FeedVideo?
            loadVideo()
        }
    }

    /**
     * Becoming visible resumes an existing player or builds a new one, and becoming hidden pauses
     * it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (isVisibleToUser) {
            if (player != null) {
                resumePlayback()
            } else {
                initPlayer()
            }
        } else {
            pausePlayback()
        }
    }

    /**
     * Does nothing without a player. Clearing isPlayerReady makes pausePlayback and
     * updateBufferingProgress treat the next player as not yet ready; playState is left unchanged.
     */
    private fun releasePlayer() {
        val finalPlayer: SimpleExoPlayer = player ?: return
        finalPlayer.stop()
        finalPlayer.release()
        trackSelector = null
        player = null
        isPlayerReady = false
        binding.btnPlayVideo.visibility = View.VISIBLE
    }

    /**
     * The thumbnail stays on screen until STATE_READY hides it.
     */
    private fun loadVideo() {
        GlideApp.with(this)
                .load(feedVideo?.getLargeThumbnailUrl())
                .into(binding.videoThumbnail)
        initPlayer()
    }

    private val isCurrentUserPremium: Boolean
        get() {
            // Returns false when no user is signed in.
            val user: User = UserSession.getInstance().currentUser ?: return false
            return user.isFeedSearchHidden
        }
    /**
     * True only when the host is MainActivity, its bottomNav exists and the videos tab is the
     * selected item.
     */
    private val isVideoTabSelected: Boolean
        get() {
            val activity: Activity? = activity
            if (activity is MainActivity) {
                val nav: BottomNavigationView = activity.bottomNav ?: return false
                return if (nav.selectedItemId == R.id.tab_action_videos) {
                    true
                } else {
                    false
                }
            }
            return false
        }

    /**
     * Stores the state first. For playing or paused without a player, it returns before touching
     * playWhenReady or the play button.
     */
    private fun setPlayState(state: Int) {
        playState = state
        if (state == VIDEO_BUFFERING) {
            binding.tvDownloadingProgress.visibility = View.VISIBLE
        } else if (state == VIDEO_PLAYING) {
            binding.tvDownloadingProgress.visibility = View.GONE
            binding.videoThumbnail.visibility = View.GONE
            val currPlayer: SimpleExoPlayer = player ?: return
            currPlayer.playWhenReady = true
            binding.btnPlayVideo.visibility = View.GONE
        } else if (state == VIDEO_PAUSED) {
            binding.tvDownloadingProgress.visibility = View.GONE
            val currPlayer: SimpleExoPlayer = player ?: return
            currPlayer.playWhenReady = false
            binding.btnPlayVideo.visibility = View.VISIBLE
        }
    }

    /**
     * A VIDEO_BUFFERING state ignores taps, since only the paused and playing states are handled.
     */
    private fun togglePlayback() {
        when (playState) {
            VIDEO_PAUSED -> {
                resumePlayback()
            }
            VIDEO_PLAYING -> {
                pausePlayback()
            }
        }
    }

    /**
     * Runs every 300 ms until the player is ready. With no player, it just reposts. Example:
     * buffered readings of 10, 25 and 20 show "10 %", then "25 %", then stay at "25 %". Once
     * ready, it hides the label, resumes playback and stops reposting.
     */
    private fun updateBufferingProgress() {
        val player: SimpleExoPlayer? = player
        if (player != null) {
            if (isPlayerReady) {
                binding.tvDownloadingProgress.visibility = View.GONE
                resumePlayback()
                // Player is ready, so polling stops here
                return
            } else {
                val percent: Int = player.bufferedPercentage
                if (percent >= lastBufferedPercent) {
                    binding.tvDownloadingProgress.visibility = View.VISIBLE
                    binding.tvDownloadingProgress.text = String.format(Locale.US, "%d %%", percent)
                    lastBufferedPercent = percent
                }
            }
        }
        progressTicker?.let { handler?.postDelayed(it, 300) }
    }

    /**
     * Handle background progress bar
     */
    private class ProgressTicker(fragment: FeedMediaFragment) : Runnable {
        /**
         * The weak reference keeps a pending post from holding the fragment. If the fragment has
         * been collected, run does nothing and the polling chain ends.
         */
        private val fragmentRef: WeakReference<FeedMediaFragment> = WeakReference(fragment)
        override fun run() {
            val fragment = fragmentRef.get()
            fragment?.updateBufferingProgress()
        }

    }

    /**
     * Holds the playback-state constants and the factory that packs the video into the arguments
     * bundle.
     */
    companion object Factory {
        // Playback states held in playState
        private const val VIDEO_BUFFERING = -1
        private const val VIDEO_PLAYING = 1
        private const val VIDEO_PAUSED = 2

        /**
         * Stores the video under the "video" key that onViewCreated reads. A null video is stored
         * as null and leaves the player unprepared.
         */
        fun newInstance(video: FeedVideo?): FeedMediaFragment {
            val fragment = FeedMediaFragment()
            val args = Bundle()
            args.putSerializable("video", video)
            fragment.arguments = args
            return fragment
        }
    }
}
