/*
 * Uploads user media to a storage bucket from a WorkManager worker, then tells the app server
 * about each upload. The companion schedule methods wrap a FileUploadData of type 0 (photo), 1
 * (video), 2 (screenshot) or 3 (verification photo) as JSON under FILE_DATA, with a matching
 * ACTION. startWork enqueues a run with neither key. doWork decodes the item, removes its row
 * through TwineRoomFacade, uploads it by type, then goes through every pending row the facade
 * returns. Each upload attempt sets the application's isInboxInitialized flag to true, and a
 * failed upload or a finished server call sets it back to false. Server successes post toasts or
 * EventBus events.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.global.crypto.CryptoUtils
import com.mingle.global.token.ErrorLogger
import com.mingle.global.token.FileChecker
import com.mingle.global.token.FileUploader
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.net.config.ApiConfig
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.DeviceFileUtils
import com.mingle.twine.utils.JsonUtils
import com.mingle.twine.utils.observers.CompletableObserverBase
import com.mingle.twine.utils.UserFeedManager
import org.greenrobot.eventbus.EventBus

class MediaUploadJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    /**
     * Toast runnables are posted here so they run on the main thread, because a Worker's doWork
     * runs on a background thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Tells the server that photoId, the id given to schedulePhoto, has been uploaded. On
     * completion it posts PhotoApprovedToast, and on either outcome it clears isInboxInitialized.
     */
    private fun submitPhoto(photoId: Int) {
        val base = Base(applicationContext)
        val obs = TwineRepository.getInstance().markPhotoUploaded(photoId, base)
        obs.subscribe(object : CompletableObserverBase() {
            override fun onComplete() {
                try {
                    mainHandler.post(PhotoApprovedToast)
                    TwineApplication.getInstance().isInboxInitialized = false
                }
                catch (throwable: Throwable) {
                    ErrorLogger.logError(throwable)
                }
            }

            override fun onError(throwable: Throwable) {
                TwineApplication.getInstance().isInboxInitialized = false
            }
        })
    }

    /**
     * Same flow as submitPhoto for a video id, posting VideoApprovedToast on completion.
     */
    private fun submitVideo(videoId: Int) {
        val base = Base(applicationContext)
        val obs = TwineRepository.getInstance().markVideoUploaded(videoId, base)
        obs.subscribe(object : CompletableObserverBase() {
            override fun onComplete() {
                try {
                    mainHandler.post(VideoApprovedToast)
                    TwineApplication.getInstance().isInboxInitialized = false
                }
                catch (throwable: Throwable) {
                    ErrorLogger.logError(throwable)
                }
            }

            override fun onError(throwable: Throwable) {
                TwineApplication.getInstance().isInboxInitialized = false
            }
        })
    }

    /**
     * Dispatches each stored row on its type: 0 photo, 1 video, 2 screenshot, 3 verification
     * photo; rows of any other type are left untouched. Each handler deletes its row only after a
     * successful upload, so a row whose upload fails or throws stays for a later run.
     */
    private fun uploadPendingFiles() {
        val pendingList = TwineRoomFacade.getUploadData()
        // A null list and an empty list both mean nothing is pending.
        if (pendingList != null && !pendingList.isEmpty()) {
            for (i in pendingList.indices) {
                val uploadData = pendingList[i]
                if (uploadData.type == 0) {
                    uploadPhoto(pendingList[i])
                }
                else if (uploadData.type == 1) {
                    uploadVideo(pendingList[i])
                }
                else if (uploadData.type == 2) {
                    uploadScreenshot(pendingList[i])
                }
                else if (uploadData.type == 3) {
                    verifyPhoto(pendingList[i])
                }
            }
        }
    }

    /**
     * Sends the screenshot's URL, built by uploadScreenshot, as review_screenshot_url together
     * with the Base parameters for the current user's id.
     */
    private fun submitScreenshot(fileName: String?) {
        val base = Base(applicationContext)
        val params = base.toMap()
        params["review_screenshot_url"] = fileName
        // The !! throws when there is no current user; the exception reaches uploadScreenshot's
        // catch, which skips deleting the row.
        val obs = TwineRepository.getInstance().reviewScreenshotUploaded(UserSession.getInstance().currentUser!!.id, params)
        obs.subscribe(object : CompletableObserverBase() {
            override fun onComplete() {
                mainHandler.post(ScreenshotApprovedToast)
                TwineApplication.getInstance().isInboxInitialized = false
            }

            override fun onError(throwable: Throwable) {
                TwineApplication.getInstance().isInboxInitialized = false
            }
        })
    }

    /**
     * Deletes the item's row and hands the same object back, so doWork can remove and upload in
     * one expression; a null input returns null without touching the database.
     */
    private fun removeUploadData(uploadData: FileUploadData?): FileUploadData? {
        if (uploadData == null) {
            return null
        }
        TwineRoomFacade.deleteUploadData(uploadData)
        return uploadData
    }

    /**
     * Uploads the photo into the folder user_<id> (user_42 for id 42), then reports photo id
     * uploadData.id to the server. With no current user nothing happens and the row is kept; any
     * exception is logged and also keeps the row.
     */
    private fun uploadPhoto(uploadData: FileUploadData?) {
        if (uploadData == null) {
            return
        }

        try {
            val user = UserSession.getInstance().currentUser
            if (user != null) {
                TwineApplication.getInstance().isInboxInitialized = true
                val fileDir = "user_" + user.id
                val resizeFile = DeviceFileUtils.resizeImageFile(applicationContext, uploadData.localPath,
                        UserFeedManager.getInstance().photoSetting.width, UserFeedManager.getInstance().photoSetting.height)
                var fileToUpload = resizeFile
                // A null result means no resized copy was made, so the original file is uploaded
                // unchanged.
                if (fileToUpload == null) {
                    fileToUpload = uploadData.localPath
                }
                val result = FileUploader.upload(ApiConfig.BUCKET, fileToUpload, uploadData.filename, fileDir, CryptoUtils.combineKeys(ApiConfig.S3_ACCESS_KEY_ID, ApiConfig.S3_SECRET_KEY))
                // Any result other than the string successful counts as failure: the flag is
                // cleared and the row is kept for a later pass.
                if ("successful" != result) {
                    TwineApplication.getInstance().isInboxInitialized = false
                    return
                }

                submitPhoto(uploadData.id)
                // Only the temporary resized copy is deleted; the original at localPath stays on
                // disk.
                if (resizeFile != null) {
                    FileChecker.deleteFile(resizeFile)
                }
                TwineRoomFacade.deleteUploadData(uploadData)
            }
        }
        catch (throwable: Throwable) {
            ErrorLogger.logError(throwable)
        }
    }

    /**
     * Uploads a screenshot into user_<id>/screenshots, using the same resize-or-original rule as
     * uploadPhoto, then reports its CDN URL. Exceptions are only printed, not sent to ErrorLogger,
     * and they leave the row in place.
     */
    private fun uploadScreenshot(uploadData: FileUploadData?) {
        if (uploadData == null) {
            return
        }

        try {
            // The !! throws when no user is signed in; the catch below prints the exception and
            // the row is kept.
            val user = UserSession.getInstance().currentUser!!
            TwineApplication.getInstance().isInboxInitialized = true
            val fileDir = "user_" + user.id + "/screenshots"
            val resizeFile = DeviceFileUtils.resizeImageFile(applicationContext, uploadData.localPath,
                    UserFeedManager.getInstance().photoSetting.width, UserFeedManager.getInstance().photoSetting.height)
            var fileToUpload = resizeFile
            if (fileToUpload == null) {
                fileToUpload = uploadData.localPath
            }
            val result = FileUploader.upload(ApiConfig.BUCKET, fileToUpload, uploadData.filename, fileDir, CryptoUtils.combineKeys(ApiConfig.S3_ACCESS_KEY_ID, ApiConfig.S3_SECRET_KEY))
            if ("successful" != result) {
                TwineApplication.getInstance().isInboxInitialized = false
                return
            }

            if (resizeFile != null) {
                FileChecker.deleteFile(resizeFile)
            }
            // For user 42 and shot.png this is CDN_URL + "/user_42/screenshots/shot.png", built
            // from the same folder and filename the upload used.
            submitScreenshot(ApiConfig.CDN_URL + "/" + fileDir + "/" + uploadData.filename)
            TwineRoomFacade.deleteUploadData(uploadData)
        }
        catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Uploads a verification photo and asks the server to create verified photos from it and the
     * user's samplePhotoUrl. It returns silently, keeping the row, when the item or user is
     * missing or samplePhotoUrl is empty. A failed upload or an exception posts an
     * UploadVerifyPhotoEvent carrying the error; VerifyPhotoCallback posts the server's outcome.
     */
    private fun verifyPhoto(uploadData: FileUploadData?) {
        val user = UserSession.getInstance().currentUser
        if (uploadData == null || user == null || TextUtils.isEmpty(user.samplePhotoUrl)) {
            return
        }
        try {
            TwineApplication.getInstance().isInboxInitialized = true

            val fileDir = "verification_photos/user_" + user.id
            // Falls back to 300 by 300 when the feed settings carry no verification size.
            val width = UserFeedManager.getInstance().photoSetting.verifyPhotoSize?.width ?: 300
            val height = UserFeedManager.getInstance().photoSetting.verifyPhotoSize?.height ?: 300
            val resizeFile = DeviceFileUtils.resizeImageFile(applicationContext, uploadData.localPath, width, height)
            var fileToUpload = resizeFile
            if (fileToUpload == null) {
                fileToUpload = uploadData.localPath
            }
            val result = FileUploader.upload(ApiConfig.BUCKET, fileToUpload, uploadData.filename, fileDir, CryptoUtils.combineKeys(ApiConfig.S3_ACCESS_KEY_ID, ApiConfig.S3_SECRET_KEY))
            if ("successful" != result) {
                TwineApplication.getInstance().isInboxInitialized = false
                // The uploader's result string becomes the message of the error posted to
                // listeners.
                val exc = Throwable(result)
                EventBus.getDefault().post(UploadVerifyPhotoEvent(exc))
                return
            }

            // VerifyPhotoCallback keeps the item and the user so it can log the item's data field
            // and update the user when the server responds.
            TwineRepository.getInstance().createVerifiedPhotos(uploadData.filename, user.samplePhotoUrl)
                    .subscribe(VerifyPhotoCallback(uploadData, user))
            if (resizeFile != null) {
                FileChecker.deleteFile(resizeFile)
            }
            // The row is deleted once the upload succeeds, whatever the server call reports later.
            TwineRoomFacade.deleteUploadData(uploadData)
        }
        catch (throwable: Throwable) {
            EventBus.getDefault().post(UploadVerifyPhotoEvent(throwable))
            ErrorLogger.logError(throwable)
        }
    }

    /**
     * Uploads a MINI_KIND thumbnail frame of the video, then the video itself, into user_<id>. The
     * server is notified with the scheduled id only when the video upload returns successful; the
     * thumbnail upload's result is not checked.
     */
    private fun uploadVideo(uploadData: FileUploadData?) {
        if (uploadData == null) {
            return
        }

        try {
            val user = UserSession.getInstance().currentUser!!
            TwineApplication.getInstance().isInboxInitialized = true
            val fileDir = "user_" + user.id
            // The thumbnail is uploaded next to the video under the same base name with a .jpg extension
            val bm = ThumbnailUtils.createVideoThumbnail(uploadData.localPath, MediaStore.Images.Thumbnails.MINI_KIND)
            // For clip.mp4 this gives clip.jpg. The cut is at the first dot, so my.clip.mp4 gives
            // my.jpg, and a name with no dot makes substring throw, which ends in the catch below.
            val fileName = uploadData.filename.substring(0, uploadData.filename.indexOf(".")) + ".jpg"
            FileUploader.uploadBitmap(ApiConfig.BUCKET, bm, fileName, fileDir, CryptoUtils.combineKeys(ApiConfig.S3_ACCESS_KEY_ID, ApiConfig.S3_SECRET_KEY))
            val result = FileUploader.uploadWithContext(applicationContext, ApiConfig.BUCKET, uploadData.localPath, uploadData.filename, fileDir, CryptoUtils.combineKeys(ApiConfig.S3_ACCESS_KEY_ID, ApiConfig.S3_SECRET_KEY))
            if ("successful" == result) {
                submitVideo(uploadData.id)
                TwineRoomFacade.deleteUploadData(uploadData)
            }
            else {
                TwineApplication.getInstance().isInboxInitialized = false
            }
        }
        catch (throwable: Throwable) {
            ErrorLogger.logError(throwable)
        }
    }

    /**
     * Handles the one item passed in FILE_DATA, chosen by a case-insensitive ACTION match, then
     * goes through the pending list. With no ACTION or an unknown one, only the pending pass runs.
     * It always returns success, so WorkManager does not retry this request; rows left by failed
     * pending uploads wait for a later run.
     */
    override fun doWork(): Result {
        try {
            val action = inputData.getString("ACTION")
            if ("UPLOAD_PHOTO_ACTION".equals(action, ignoreCase = true)) {
                val uploadData = inputData.getString("FILE_DATA")
                // The row is removed before uploading, so the pending pass right after does not
                // pick up the same item again. If decoding yields null, removeUploadData and
                // uploadPhoto both do nothing.
                uploadPhoto(removeUploadData(JsonUtils.fromJson7(uploadData, FileUploadData::class.java)))
                uploadPendingFiles()
            }
            else if ("UPLOAD_VIDEO_ACTION".equals(action, ignoreCase = true)) {
                val uploadVideoData = inputData.getString("FILE_DATA")
                uploadVideo(removeUploadData(JsonUtils.fromJson7(uploadVideoData, FileUploadData::class.java)))
                uploadPendingFiles()
            }
            else if ("UPLOAD_SCREENSHOT_ACTION".equals(action, ignoreCase = true)) {
                val uploadScreenshotData = inputData.getString("FILE_DATA")
                uploadScreenshot(removeUploadData(JsonUtils.fromJson7(uploadScreenshotData, FileUploadData::class.java)))
                uploadPendingFiles()
            }
            else if ("UPLOAD_VERIFY_PHOTO_ACTION".equals(action, ignoreCase = true)) {
                val uploadVideoData = inputData.getString("FILE_DATA")
                verifyPhoto(removeUploadData(JsonUtils.fromJson7(uploadVideoData, FileUploadData::class.java)))
                uploadPendingFiles()
            }
            else {
                uploadPendingFiles()
            }
        }
        catch (throwable: Throwable) {
            ErrorLogger.logError(throwable)
        }

        return Result.success()
    }

    companion object {
        @JvmStatic
        fun startWork(context: Context) {
            // Enqueues a run with no input data, which doWork treats as a pending-rows pass only;
            // when getWorkManager returns null, nothing is enqueued.
            val workManager = WorkManagerProvider.getWorkManager()
            if (null != workManager) {
                val photoWork = OneTimeWorkRequest.Builder(MediaUploadJob::class.java)
                        .build()
                workManager.enqueue(photoWork)
            }
        }

        /**
         * Packs the photo as a type 0 item keyed by the server photo id and enqueues one run for
         * it; nothing is enqueued when there is no WorkManager.
         */
        @JvmStatic
        fun schedulePhoto(photoId: Int, photoName: String, fullLocalPath: String) {
            val fileData = FileUploadData()
            fileData.id = photoId
            fileData.filename = photoName
            fileData.localPath = fullLocalPath
            fileData.type = 0
            val inputData = workDataOf("ACTION" to "UPLOAD_PHOTO_ACTION", "FILE_DATA" to JsonUtils.toJson7(fileData))

            val workManager = WorkManagerProvider.getWorkManager()
            if (null != workManager) {
                val photoWork = OneTimeWorkRequest.Builder(MediaUploadJob::class.java)
                        .setInputData(inputData)
                        .build()
                workManager.enqueue(photoWork)
            }
        }

        /**
         * Screenshots carry no id, since their server call sends the CDN URL instead.
         */
        @JvmStatic
        fun scheduleScreenshot(photoName: String, fullLocalPath: String) {
            val fileData = FileUploadData()
            fileData.filename = photoName
            fileData.localPath = fullLocalPath
            fileData.type = 2
            val inputData = workDataOf("ACTION" to "UPLOAD_SCREENSHOT_ACTION", "FILE_DATA" to JsonUtils.toJson7(fileData))

            val workManager = WorkManagerProvider.getWorkManager()
            if (null != workManager) {
                val photoWork = OneTimeWorkRequest.Builder(MediaUploadJob::class.java)
                        .setInputData(inputData)
                        .build()
                workManager.enqueue(photoWork)
            }
        }

        /**
         * The source string travels in the item's data field and is what VerifyPhotoCallback logs
         * once the server accepts the photo.
         */
        @JvmStatic
        fun scheduleVerifyPhoto(photoName: String, fullLocalPath: String, source: String) {
            val fileData = FileUploadData()
            fileData.filename = photoName
            fileData.localPath = fullLocalPath
            fileData.type = 3
            fileData.data = source
            val inputData = workDataOf("ACTION" to "UPLOAD_VERIFY_PHOTO_ACTION", "FILE_DATA" to JsonUtils.toJson7(fileData))

            val workManager = WorkManagerProvider.getWorkManager()
            if (null != workManager) {
                val photoWork = OneTimeWorkRequest.Builder(MediaUploadJob::class.java)
                        .setInputData(inputData)
                        .build()
                workManager.enqueue(photoWork)
            }
        }

        /**
         * The photoId argument becomes the video item's id and is later passed to
         * markVideoUploaded.
         */
        @JvmStatic
        fun scheduleVideo(photoId: Int, videoName: String, fullLocalPath: String) {
            val fileData = FileUploadData()
            fileData.id = photoId
            fileData.filename = videoName
            fileData.localPath = fullLocalPath
            fileData.type = 1
            val inputData = workDataOf("ACTION" to "UPLOAD_VIDEO_ACTION", "FILE_DATA" to JsonUtils.toJson7(fileData))

            val workManager = WorkManagerProvider.getWorkManager()
            if (null != workManager) {
                val photoWork = OneTimeWorkRequest.Builder(MediaUploadJob::class.java)
                        .setInputData(inputData)
                        .build()
                workManager.enqueue(photoWork)
            }
        }
    }
}
