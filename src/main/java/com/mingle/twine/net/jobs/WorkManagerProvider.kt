/*
 * Looks up the WorkManager for the application context. Any failure is logged and turned into null
 * instead of being thrown, so callers must handle null.
 */
package com.mingle.twine.net.jobs

import androidx.work.WorkManager
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.TwineApplication

class WorkManagerProvider {
   companion object {
      fun getWorkManager(): WorkManager? {
         return try {
            val application = TwineApplication.getInstance()
            WorkManager.getInstance(application.applicationContext)
         } catch (e: Throwable) {
            ErrorLogger.logException(e)
            null
         }
      }
   }
}
