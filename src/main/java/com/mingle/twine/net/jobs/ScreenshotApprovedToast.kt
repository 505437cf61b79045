/*
 * Runnable that shows a short screenshot-upload toast on the application's current context;
 * MediaUploadJob posts it to the main thread.
 */
package com.mingle.twine.net.jobs

import android.widget.Toast
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication

internal object ScreenshotApprovedToast : Runnable {
    override fun run() {
        Toast.makeText(TwineApplication.getInstance().currentContext, R.string.tw_setting_upload_screenshot_waiting_approved, Toast.LENGTH_SHORT).show()
    }
}
