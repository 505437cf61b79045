/*
 * Shows the user's photo-verification status and lets them take a verification photo. All state
 * comes from a VerificationViewModel scoped to the host activity. Its loading, verification-result
 * and error LiveData decide which of four layouts is shown (unverified, verifying, rejected,
 * approved) and whether progress is visible. The verify button checks media permissions and asks
 * for them if they are missing; otherwise it starts CameraActivity for a result, and the returned
 * path and file name go to submitCredentials, whose outcome comes back through the observers.
 * Request code 1 serves both the permission request and the camera launch, so both callbacks must
 * keep matching it.
 */
package com.mingle.twine.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.CameraActivity
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.activities.VerifyPhotoActivity
import com.mingle.twine.databinding.FragmentVerifyPhotoBinding
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.utils.GlideApp
import com.mingle.twine.utils.PermissionUtil
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.viewmodel.VerificationViewModel

class VerifyPhotoFragment : UserActionFragment() {
    /**
     * Set in createContentView; every state method and the click listener read it, so they may
     * only run after the view exists.
     */
    private lateinit var binding: FragmentVerifyPhotoBinding
    /**
     * Assigned in onActivityCreated; onResume and the click handlers read it, so they rely on that
     * having run first.
     */
    private lateinit var viewModel: VerificationViewModel

    /**
     * One listener serves both buttons and picks the branch by comparing the clicked view with the
     * binding's buttons; it is built with 300L passed to SafeClickListener.
     */
    private val throttledClickListener = object : SafeClickListener(300L) {
        override fun onViewClicked(v: View?) {
            when (v) {
                binding.btnVerify -> {
                    launchCameraIntent()
                }

                binding.primaryButton -> {
                    withActivity {
                        if (it is VerifyPhotoActivity) {
                            // The value from getPendingPhotoPath is matched against Source labels;
                            // a value that matches none of them makes this click do nothing.
                            when (viewModel.getPendingPhotoPath()) {
                                VerifyPhotoActivity.Source.SCAMMER_LOGIN.label -> {
                                    try {
                                        val intentActivity = Intent(it, MainActivity::class.java)
                                        // NEW_TASK with CLEAR_TASK starts MainActivity as the root
                                        // of a new task and removes this activity and everything
                                        // under it.
                                        intentActivity.flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                                        it.startActivity(intentActivity)
                                    } catch (e: Throwable) {
                                        // If starting MainActivity throws for any reason, the app
                                        // is cleared and restarted instead.
                                        CommonUtils.clearAndRestartApp()
                                    }
                                }
                                // For these two sources, a toast is shown through the
                                // application's current context and the activity is finished,
                                // returning to whatever started it.
                                VerifyPhotoActivity.Source.ME.label, VerifyPhotoActivity.Source.CONVERSATION.label -> {
                                    Toast.makeText(
                                        TwineApplication.getInstance().getCurrentContext(),
                                        R.string.tw_verify_photo_verifying,
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    it.finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so container only supplies layout params and the caller attaches
        // the returned root.
        binding = FragmentVerifyPhotoBinding.inflate(inflater, container, false)

        binding.btnVerify.setOnClickListener(throttledClickListener)
        binding.primaryButton.setOnClickListener(throttledClickListener)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // activity!! throws if the fragment is not attached; the activity scope lets this fragment
        // share the view model with its host.
        viewModel = ViewModelProvider(activity!!).get(VerificationViewModel::class.java)

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed; progress is
        // only toggled while hosted by VerifyPhotoActivity.
        viewModel.getLoading().observe(viewLifecycleOwner, Observer { loading ->
            withActivity {
                if (it is VerifyPhotoActivity) {
                    updateVerifyButton(loading)
                }
            }
        })

        viewModel.getVerificationResult().observe(
            viewLifecycleOwner,
            Observer { verificationResult: VerificationResult? ->
                if (verificationResult != null && verificationResult.isApproved) {
                    showApprovedState()
                } else if (verificationResult != null && verificationResult.isAvailable) {
                    showVerifyingState()
                } else if (verificationResult != null && verificationResult.isRejected) {
                    showRejectedState()
                } else {
                    showUnverifiedState()
                }
            })

        viewModel.getError().observe(viewLifecycleOwner, Observer { throwable ->
            if (VerifyPhotoActivity.Source.ME.label == viewModel.getPendingPhotoPath()) {
                withActivity {
                    if (it is VerifyPhotoActivity) {
                        if (throwable != null) {
                            val message = getString(R.string.tw_verify_photo_upload_failed)
                            DialogUtils.showOkDialog(it, message, null)
                        } else {
                            val data = Intent()
                            it.setResult(Activity.RESULT_OK, data)
                        }
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Matches the request code used by startActivityForResult in launchCameraIntent.
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val photoPath = data.getStringExtra("photo_path")
                    // A missing or empty path submits nothing and leaves the state unchanged;
                    // file_name may still be null and is passed as is.
                    if (photoPath != null && photoPath.isNotEmpty()) {
                        val photoPath = data.getStringExtra("photo_path")
                        val photoFileName = data.getStringExtra("file_name")

                        viewModel.submitCredentials(photoPath, photoFileName)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Matches the code given to requestMediaPermissions. If everything is granted,
        // launchCameraIntent runs again; its permission check now passes and the camera starts.
        if (requestCode == 1) {
            if (PermissionUtil.allGranted(grantResults)) {
                launchCameraIntent()
            } else {
                withActivity { activity ->
                    val message = getString(R.string.tw_recommend_user_allow_permissions)
                    val positiveAction = View.OnClickListener {
                        CommonUtils.openAppSettings(activity)
                    }
                    val negativeAction = View.OnClickListener {}
                    // The dialog has an empty title; the positive action opens the app's settings
                    // and the negative action does nothing further.
                    DialogUtils.showConfirmDialog(activity, "", message, positiveAction, negativeAction)
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun launchCameraIntent() {
        // With no context (fragment detached) nothing happens.
        val context = getContext()
        context?.let {
            val hasPermission = PermissionUtil.hasMediaPermissions(it)
            if (!hasPermission) {
                PermissionUtil.requestMediaPermissions(this, 1)
            } else {
                val takePhotoIntent = Intent(it, CameraActivity::class.java)
                // These extras are everything CameraActivity receives about the capture: type 3,
                // viewModel.userName as SAMPLE_PHOTO, and preview enabled.
                takePhotoIntent.putExtra("CAMERA_TYPE", 3)
                takePhotoIntent.putExtra("SAMPLE_PHOTO", viewModel.userName)
                takePhotoIntent.putExtra("SHOW_PREVIEW", true)
                startActivityForResult(takePhotoIntent, 1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the progress display with the current loading value on each resume; a null
        // value counts as not loading.
        updateVerifyButton(viewModel.getLoading().value ?: false)
    }

    /**
     * A loading value of true calls setProgressVisible(false); false or null calls hideProgress.
     * Both methods come from UserActionFragment.
     */
    private fun updateVerifyButton(isLoading: Boolean?) {
        if (isLoading == true) {
            setProgressVisible(false)
        } else {
            hideProgress()
        }
    }

    /**
     * Any state can follow any other, so each state method sets every visibility, image, text and
     * button property it uses rather than relying on what the previous state left.
     */
    private fun showUnverifiedState() {
        binding.layoutVerify.visibility = View.VISIBLE
        binding.layoutApproved.visibility = View.GONE
        binding.cvTakenPhoto.visibility = View.GONE
        binding.cvSamplePhoto2.visibility = View.GONE
        binding.cvSamplePhoto.visibility = View.VISIBLE

        // Loads whatever viewModel.userName holds into firstImage, circle-cropped, with the
        // placeholder shown until the load completes.
        GlideApp.with(this)
            .load(viewModel.userName)
            .circleCrop()
            .placeholder(R.drawable.tw_img_placeholder)
            .into(binding.firstImage)

        binding.tvMessage.text = getText(R.string.tw_verify_photo_not_yet_verified)
        val grayColor = ResourcesCompat.getColor(resources, R.color.tw_color_gray4a, null)
        binding.tvMessage.setTextColor(grayColor)

        val circleGray = ResourcesCompat.getDrawable(resources, R.drawable.tw_circle_gray, null)
        binding.tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(circleGray, null, null, null)
        binding.tvVerifyStatus.text = getText(R.string.tw_verify_photo_not_yet_verified_status)

        binding.btnVerify.isEnabled = true

        val enabledBg =
            ResourcesCompat.getDrawable(resources, R.drawable.tw_shape_round_primary_color_8dp, null)
        binding.btnVerify.background = enabledBg
        binding.btnVerify.text = getString(R.string.tw_verify_photo_button_title)
    }

    private fun showVerifyingState() {
        binding.layoutVerify.visibility = View.VISIBLE
        binding.layoutApproved.visibility = View.GONE
        binding.cvSamplePhoto.visibility = View.GONE

        binding.cvTakenPhoto.visibility = View.VISIBLE
        binding.cvSamplePhoto2.visibility = View.VISIBLE

        // The icon view gets viewModel.savedEmail and secondImage gets viewModel.userName, the
        // same pair the rejected state uses.
        GlideApp.with(this)
            .load(viewModel.savedEmail)
            .circleCrop()
            .placeholder(R.drawable.tw_img_placeholder)
            .into(binding.icon)

        GlideApp.with(this)
            .load(viewModel.userName)
            .circleCrop()
            .placeholder(R.drawable.tw_img_placeholder)
            .into(binding.secondImage)

        binding.tvMessage.text = getText(R.string.tw_verify_photo_verifying)
        val grayColor = ResourcesCompat.getColor(resources, R.color.tw_color_gray4a, null)
        binding.tvMessage.setTextColor(grayColor)

        val circleBg =
            ResourcesCompat.getDrawable(resources, R.drawable.tw_circle_yellow, null)
        binding.tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(circleBg, null, null, null)
        binding.tvVerifyStatus.text = getText(R.string.tw_verify_photo_verifying_status)

        // While verifying, the button is disabled and drawn gray, so no new photo can be submitted
        // until the result changes.
        binding.btnVerify.isEnabled = false
        val disableBg = ResourcesCompat.getDrawable(
            resources,
            R.drawable.tw_shape_round_gray_color_8dp,
            null
        )
        binding.btnVerify.background = disableBg
        binding.btnVerify.text = getString(R.string.tw_verify_photo_button_retake_title)
    }

    private fun showRejectedState() {
        binding.layoutVerify.visibility = View.VISIBLE
        binding.layoutApproved.visibility = View.GONE
        binding.cvSamplePhoto.visibility = View.GONE
        binding.cvTakenPhoto.visibility = View.VISIBLE
        binding.cvSamplePhoto2.visibility = View.VISIBLE

        GlideApp.with(this)
            .load(viewModel.savedEmail)
            .circleCrop()
            .placeholder(R.drawable.tw_img_placeholder)
            .into(binding.icon)

        GlideApp.with(this)
            .load(viewModel.userName)
            .circleCrop()
            .placeholder(R.drawable.tw_img_placeholder)
            .into(binding.secondImage)

        binding.tvMessage.text = getText(R.string.tw_verify_photo_rejected)
        val pinkColor = ResourcesCompat.getColor(resources, R.color.tw_color_pink, null)
        binding.tvMessage.setTextColor(pinkColor)

        val circleBg = ResourcesCompat.getDrawable(resources, R.drawable.tw_circle_red, null)
        binding.tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(circleBg, null, null, null)
        binding.tvVerifyStatus.text = getText(R.string.tw_verify_photo_rejected_status)

        // Rejected re-enables the button with the primary background and the retake title, so the
        // user can start another capture.
        binding.btnVerify.isEnabled = true

        val enabledBg =
            ResourcesCompat.getDrawable(resources, R.drawable.tw_shape_round_primary_color_8dp, null)
        binding.btnVerify.background = enabledBg
        binding.btnVerify.text = getString(R.string.tw_verify_photo_button_retake_title)
    }

    private fun showApprovedState() {
        // Only the two top-level layouts are swapped; the inner views keep whatever the previous
        // state set.
        binding.layoutVerify.visibility = View.GONE
        binding.layoutApproved.visibility = View.VISIBLE
    }
}
