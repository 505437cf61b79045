/*
 * Shows the recent tracked events from TrackingLog in an overlay window at the top center of the
 * screen, from a started, unbound service. Each start asks for overlay permission, removes any
 * overlay the service still holds, then inflates and adds a fresh one, so repeated starts replace
 * the window. Tapping the text clears the shared log and stops the service, whose onDestroy
 * removes the overlay.
 */
package com.mingle.twine.fragments.dialog.tracking

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.mingle.UKCupid.R
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.TwineApplication

class FloatingTrackingDialog : Service() {

    private var windowManager: WindowManager? = null
    private var trackingView: View? = null
    private var contentView: TextView? = null
    private var hideTimer: CountDownTimer? = null

    /**
     * From API 23 overlays need a user grant; this only opens the settings screen and does not
     * wait for the answer, so addView below may fail and is then logged.
     */
    private fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        if (!Settings.canDrawOverlays(this)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            // Needed because the activity is started from a service context rather than an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Errors from removeView are logged instead of thrown.
     */
    private fun removeTrackingView() {
        if (trackingView != null) {
            try {
                windowManager!!.removeView(trackingView)
                trackingView = null
                contentView = null
            } catch (throwable: Throwable) {
                ErrorLogger.d(throwable)
            }
            if (hideTimer != null) hideTimer!!.cancel()
        }
    }

    override fun onDestroy() {
        removeTrackingView()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val application = TwineApplication.getInstance()
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        if (application == null) return START_NOT_STICKY

        requestOverlayPermission()
        windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = LayoutInflater.from(application)

        removeTrackingView()
        val tv = TypedValue()
        // Action bar height in pixels, or 0 if the theme has no actionBarSize; for example, 56dp
        // at density 3.0 gives 168.
        val actionBarHeight = if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        else
            0

        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE

        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.x = 0
        // With TOP gravity, y shifts the window down so it sits below the action bar area.
        params.y = actionBarHeight

        val view = inflater.inflate(R.layout.dialog_tracking, null)
        trackingView = view
        if (windowManager != null) {
            try {
                windowManager!!.addView(trackingView, params)
            } catch (ex: Exception) {
                ErrorLogger.d(ex)
            }
        }

        contentView = view.findViewById(R.id.tvTrackingContent)
        // The text is built once per start and does not update as later events arrive.
        contentView?.text = TrackingLog.logger.buildRecentSummary()
        contentView?.textSize = 15f
        contentView?.setOnClickListener {
            TrackingLog.logger.clear()
            stopSelf()
        }

        return START_NOT_STICKY
    }
}
