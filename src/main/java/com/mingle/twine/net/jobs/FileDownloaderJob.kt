/*
 * Downloads a file described by a JSON-encoded FileDownloadData into a temporary path, renames it
 * on completion and reports progress, success and failure over EventBus. doWork only queues the
 * request on a ThinDownloadManager shared by all instances and then returns. The download and the
 * listener callbacks carry on after the work itself has finished.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.models.FileDownloadData
import com.mingle.twine.models.eventbus.FileDownloadEvent
import com.mingle.twine.models.eventbus.FileDownloadingEvent
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.JsonUtils
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicInteger

class FileDownloaderJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val downloadManager = sharedDownloadManager

    override fun doWork(): Result {
        val action = inputData.getString(downloadAction)
        // The value stored under the key downloadAction must equal that same string; any other
        // input is ignored.
        if (downloadAction == action) {
            val data = JsonUtils.fromJson7<FileDownloadData>(inputData.getString(downloadExtra), FileDownloadData::class.java)
            try {
                startDownload(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return Result.success()
    }

    private fun startDownload(data: FileDownloadData) {
        // Example: a localPath of "/files/a.mp3" is written to "/files/a.mp3_downloading1392"
        // until the download completes.
        val downloadRequest = DownloadRequest(Uri.parse(data.url))
        // Download to a temporary name; the file is renamed once the download completes
        downloadRequest.setDestinationURI(Uri.parse(data.localPath + getDownloadingSuffix()))
                .setRetryPolicy(DefaultRetryPolicy())
                .setStatusListener(DownloadListener(data))
        downloadManager.add(downloadRequest)
    }

    private class DownloadListener(private val data: FileDownloadData) : DownloadStatusListenerV1 {

        override fun onDownloadComplete(downloadRequest: DownloadRequest) {
            // The temporary name must match the one set in startDownload, which is why both build
            // it with getDownloadingSuffix.
            CommonUtils.renameFile(data.localPath + getDownloadingSuffix(), data.localPath)
            EventBus.getDefault().post(FileDownloadEvent(data))
        }

        override fun onDownloadFailed(downloadRequest: DownloadRequest, errorCode: Int, errorMessage: String) {
            // A failure is reported with the same event type as a success and is told apart by the
            // error message; the temporary file is not renamed.
            val event = FileDownloadEvent(data)
            event.setErrorMessage(errorMessage)
            EventBus.getDefault().post(event)
        }

        override fun onProgress(downloadRequest: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progress: Int) {
            // Progress events are sent only when the caller asked for them.
            if (data.isNotifyDownloading) {
                EventBus.getDefault().post(FileDownloadingEvent(data, progress))
            }
        }
    }

    companion object {
        private val downloadingSuffix = "_downloading1392"
        private val downloadAction = "com.mingle.twine.net.action.DOWNLOAD"
        private val downloadExtra = "com.mingle.twine.net.extra.FILE_DOWNLOAD"

        private val assist = AtomicInteger()

        /**
         * Created on first use and then reused by every job, so downloads from separate workers
         * share one manager's queue.
         */
        private val sharedDownloadManager by lazy { ThinDownloadManager() }

        fun getDownloadingSuffix(): String = downloadingSuffix
    }
}
