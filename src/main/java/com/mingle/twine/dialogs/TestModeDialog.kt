/*
 * Shows a full-screen dialog listing a FeedUser's ID, inbox ID and testing fields as "label:
 * value" lines. newInstance stores the user in the arguments bundle, onCreateContent inflates the
 * binding, and onViewCreated reads the user back, wires the icon to dismiss the dialog and fills
 * the text view.
 */
package com.mingle.twine.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.DialogTestModeBinding
import com.mingle.twine.models.FeedUser

class TestModeDialog : RxDialogFragment() {
  companion object {
    private const val FEED_USER_KEY = "feed_user"
    @JvmStatic
    fun newInstance(user: FeedUser?): TestModeDialog {
      val fragment = TestModeDialog()
      val bundle = Bundle()
      bundle.putSerializable(feedUserKey, user)
      fragment.arguments = bundle
      return fragment
    }

    val feedUserKey get() = FEED_USER_KEY
  }

  /**
   * Joins each pair as label, colon, value and newline. A null value prints as the text null, so
   * ("ID" to null) gives "ID: null\n".
   */
  private fun buildDetails(vararg options: Pair<String, String?>): String {
    val builder = StringBuilder()
    options.forEach {
      builder.append(it.first)
      builder.append(": ${it.second}\n")
    }
    return builder.toString()
  }

  private fun showUserInfo(user: FeedUser?) {
    val text = buildDetails(
        "ID" to user?.id?.toString(),
        "Inbox user ID" to user?.inboxUserId?.toString(),
        "AB test group" to user?.testModeInfo?.abTestGroup,
        "Net source (channel)" to user?.testModeInfo?.netSource,
        "Register at" to user?.testModeInfo?.registeredAt,
        "Platform" to user?.testModeInfo?.platform,
        "Email/phone number" to user?.testModeInfo?.email,
        "PA" to user?.testModeInfo?.powerAccountActiveUntil,
        "Coins left" to user?.testModeInfo?.coins?.toString(),
        "Location" to user?.testModeInfo?.location,
        "Verified" to user?.testModeInfo?.isVerified?.toString() ,
        "Meet page score" to user?.testModeInfo?.meetPageScore?.toString())
    binding.tvContent.text = text
  }

  private var feedUser: FeedUser? = null
  /**
   * Assigned in onCreateContent. Because it is lateinit, reading it before then throws.
   */
  private lateinit var binding: DialogTestModeBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen)
  }

  /**
   * Once the dialog exists, stretches its window to fill the screen in both directions.
   */
  override fun onStart() {
    super.onStart()
    val dialog = dialog
    if (dialog != null) {
      val width = ViewGroup.LayoutParams.MATCH_PARENT
      val height = ViewGroup.LayoutParams.MATCH_PARENT
      dialog.window?.setLayout(width, height)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    feedUser = arguments?.get(FEED_USER_KEY) as FeedUser?

    binding.icon.setOnClickListener {
      dismiss()
    }
    showUserInfo(feedUser)
  }

  override fun onCreateContent(inflater: LayoutInflater,
                               container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
    binding = DialogTestModeBinding.inflate(inflater, container, false)
    return binding.root
  }
}
