/*
 * Full-screen media picker that first makes sure storage write permission is held, then shows a
 * PhotoFragment configured from the launch extras. When an image or video is tapped, it opens
 * MediaPreviewActivity, and it turns an OK result from that preview into its own result before
 * finishing. Control runs onCreate, then setupContent, then either openGallery directly or a
 * permission request whose callback leads to openGallery. Request code 0 is used for both the
 * permission request and the preview launch; each arrives in a different callback. The extra keys
 * written by newIntent must match the ones read in openGallery.
 */
package com.mingle.twine.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import com.mingle.global.token.UriPathResolver
import com.mingle.twine.gallery.ui.MediaPreviewActivity
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.gallery.ui.adapter.event.ItemClickEvent
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.PermissionUtil

class GalleryActivity : BaseActivity2() {

    companion object {

        /**
         * The three flags are read back in openGallery. If extras are missing there, photo and
         * video default to enabled and auto-delete defaults to off.
         */
        @JvmStatic
        fun newIntent(context: Context, enablePhoto: Boolean, enableVideo: Boolean, enableAutoDelete: Boolean): Intent {
            val intent = Intent(context, GalleryActivity::class.java!!)
            intent.putExtra("KEY_ENABLE_PHOTO", enablePhoto)
            intent.putExtra("KEY_ENABLE_VIDEO", enableVideo)
            intent.putExtra("ENABLE_AUTO_DELETE", enableAutoDelete)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content view is set, so the window setup
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        requestGalleryPermission()
    }

    /**
     * Without the permission, the gallery opens only later, from onRequestPermissionsResult under
     * request code 0.
     */
    private fun requestGalleryPermission() {
        if (PermissionUtil.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery()
        } else {
            PermissionUtil.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 0) {
            if (PermissionUtil.allGranted(grantResults)) {
                openGallery()
            } else {
                // An empty grantResults array means the permission request was interrupted; the
                // activity then stays open with no gallery shown.
                if (grantResults.size > 0) {
                    finish()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun openGallery() {
        val intent = intent
        val extras = intent.getExtras()
        val enablePhoto: Boolean
        enablePhoto = extras?.getBoolean("KEY_ENABLE_PHOTO", true) ?: true

        var enableVideo = true
        val extras1 = intent.getExtras()
        if (extras1 != null) {
            enableVideo = extras1.getBoolean("KEY_ENABLE_VIDEO", true)
        }

        var enableAutoDelete = false
        val extras2 = intent.getExtras()
        if (extras2 != null) {
            enableAutoDelete = extras2.getBoolean("ENABLE_AUTO_DELETE", false)
        }

        // Looking the fragment up by tag reuses an instance restored after recreation instead of
        // adding a second one. The callback is set on whichever instance ends up being used.
        var photoFragment = supportFragmentManager.findFragmentByTag(PhotoFragment::class.java.getSimpleName())
        if (photoFragment !is PhotoFragment) {
            photoFragment = PhotoFragment.newInstance(false, false, enablePhoto, enableVideo)
            // commitAllowingStateLoss lets the add go through even after state was saved, for
            // example when the permission result arrives late; the add may then be lost on
            // restore.
            supportFragmentManager.beginTransaction().add(android.R.id.content, photoFragment, PhotoFragment::class.java.getSimpleName()).commitAllowingStateLoss()
        }

        val deleteType = enableAutoDelete

        (photoFragment as PhotoFragment).setCallback(object : PhotoFragment.Callback() {
            override fun onItemClick(event: ItemClickEvent) {
                val item = event.item
                // Items without a uri are ignored, and no preview opens for them.
                if (item != null && item.uri != null) {

                    val intent = Intent(this@GalleryActivity, MediaPreviewActivity::class.java)

                    // Only the extra matching the item's type gets a path; the other is stored as
                    // null, which onActivityResult treats as empty.
                    var photoPath: String? = null
                    if (event.item.isImage()) {
                        photoPath = UriPathResolver.getPath(this@GalleryActivity, event.item.getContentUri())
                    }
                    intent.putExtra("photo_path", photoPath)

                    var videoPath: String? = null
                    if (event.item.isVideo()) {
                        videoPath = UriPathResolver.getPath(this@GalleryActivity, event.item.getContentUri())
                    }
                    intent.putExtra("video_path", videoPath)

                    intent.putExtra("enable_auto_delete", deleteType)

                    this@GalleryActivity.startActivityForResult(intent, 0)
                }

            }

            override fun onClose() {
            }
        })
    }

    /**
     * fileName is generated in onActivityResult; this method sets RESULT_OK and closes the picker.
     */
    fun returnPhotoResult(fileName: String, photoPath: String?, autoDelete: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("photo_path", photoPath)
        resultIntent.putExtra("file_name", fileName)
        resultIntent.putExtra("auto_delete", autoDelete)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    fun returnVideoResult(fileName: String, videoPath: String?, autoDelete: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("video_path", videoPath)
        resultIntent.putExtra("file_name", fileName)
        resultIntent.putExtra("auto_delete", autoDelete)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // autoDelete comes from the preview's result, not from the launch flag. A photo path wins
        // over a video path: if photo_path is empty and video_path is set, a randomId plus ".mp4"
        // name is returned. If both are empty, nothing happens and the gallery stays open.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            val videoPath = data.getStringExtra("video_path")
            val photoPath = data.getStringExtra("photo_path")
            val autoDelete = data.getBooleanExtra("auto_delete", false)
            if (!TextUtils.isEmpty(photoPath)) {
                val fileName = CommonUtils.randomId() + ".jpg"
                returnPhotoResult(fileName, photoPath, autoDelete)
            } else if (!TextUtils.isEmpty(videoPath)) {
                val fileName = CommonUtils.randomId() + ".mp4"
                returnVideoResult(fileName, videoPath, autoDelete)
            }
        }
    }
}
