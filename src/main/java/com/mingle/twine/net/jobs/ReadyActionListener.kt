/*
 * Handles the top sheet for one saved lucky spin notification. Closing the sheet queues the spin
 * dialog, deletes that record and logs the click. A timeout changes nothing.
 */
package com.mingle.twine.net.jobs

import android.annotation.SuppressLint
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.utils.NavigationQueue
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.dialogs.LuckySpinDialog
import com.mingle.twine.dialogs.TopSheetNotificationDialog

class ReadyActionListener(private val notificationId: Long) : TopSheetNotificationDialog.TopSheetListener {

    /**
     * The result of the delete call is not used, which is why the check is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onClose() {
        NavigationQueue.getInstance().push(LuckySpinDialog())
        TwineRoomFacade.deleteNotificationAsync(notificationId)
        FlurryEventLogger.logNotificationClicked("lucky_spin_ready")
    }

    override fun onTimeout() {
        // do nothing
    }
}
