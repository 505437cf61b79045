/*
 * Shows a sale campaign popup with a banner, a get-now button tinted in the event color, a
 * countdown to the sale's end and an underlined show-tomorrow link. newInstance packs the event
 * color, banner URL and end date into arguments, and onCreate unpacks them into lateinit fields.
 * onCreateContent then uses those fields to load the banner, tint the button and start an
 * EventCountDown whose finish callback dismisses the dialog. The two buttons only forward to
 * listeners that the caller sets. On dismissal the dialog updates NavigationQueue and notifies
 * callback, and onDestroy cancels the timer.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mingle.UKCupid.R
import com.mingle.twine.databinding.DialogSaleEventCampaignBinding
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DebouncedClickListener
import com.mingle.twine.utils.EventCountDown
import com.mingle.twine.utils.GlideApp
import com.mingle.twine.utils.NavigationQueue
import java.lang.ref.WeakReference

class SaleEventDialog : RxDialogFragment() {

    /**
     * Invoked from onDismiss, so it runs whatever caused the dismissal, including the countdown
     * finishing.
     */
    var callback: Callback2? = null
    var getNowListener: View.OnClickListener? = null
    var showTomorrowListener: View.OnClickListener? = null

    /**
     * These are assigned from arguments in onCreate and read in onCreateContent, so onCreate must
     * have set them before the view is built.
     */
    private lateinit var eventColor: String
    private lateinit var bannerUrl: String
    private lateinit var endDate: String

    @Suppress("unused")
    companion object {
        @JvmStatic
        fun newInstance(eventColor: String, bannerUrl: String, endDate: String) : SaleEventDialog {
            val dialog = SaleEventDialog()

            val bundle = Bundle()
            bundle.putString("event_color", eventColor)
            bundle.putString("banner_url", bannerUrl)
            bundle.putString("end_date", endDate)
            dialog.arguments = bundle

            return dialog
        }
    }

    private lateinit var binding: DialogSaleEventCampaignBinding
    private lateinit var saleEventCountDownHelper: EventCountDown

    private fun startCountDown(endDate: String) {
        // The countdown receives the context only through a weak reference, which does not keep
        // the context from being garbage collected.
        val reference = WeakReference<Context>(context)
        // binding.nameText is passed to EventCountDown, so the binding must be inflated before
        // this runs; that is why onCreateContent calls it after inflation.
        saleEventCountDownHelper = EventCountDown(reference, endDate, object: EventCountDown.FinishCallback {
            override fun onFinished() {
                dismiss()
            }

        }, binding.nameText, getString(R.string.tw_sale_event_sale_ends_in))
        saleEventCountDownHelper.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When event_color is absent, the default is the hex string of the primary color, and the
        // other two values default to empty strings. When there are no arguments at all, the
        // dialog dismisses itself.
        arguments?.let { bundle ->
            eventColor = bundle.getString("event_color", Integer.toHexString(ContextCompat.getColor(context!!, R.color.tw_primaryColor)))
            bannerUrl = bundle.getString("banner_url", "")
            endDate = bundle.getString("end_date", "")
        } ?: dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity!!, R.style.DialogFragmentStyle).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its finish callback does not call dismiss after the fragment is
        // destroyed.
        saleEventCountDownHelper.cancelTimer()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // NavigationQueue.removeAndAdvance is given this dialog before callback runs, so the queue
        // is updated first.
        NavigationQueue.getInstance().removeAndAdvance(this)

        callback?.onDismiss()
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DialogSaleEventCampaignBinding.inflate(inflater, container, false)

        // Glide shows a solid drawable in the event color while loading and on failure, and
        // dontAnimate skips the transition. Color.parseColor throws IllegalArgumentException for
        // any string it cannot parse, such as one that does not match #RRGGBB or #AARRGGBB.
        GlideApp.with(binding.rivSaleEvent.context)
                .load(bannerUrl)
                .placeholder(ColorDrawable(Color.parseColor(eventColor)))
                .error(ColorDrawable(Color.parseColor(eventColor)))
                .dontAnimate()
                .into(binding.rivSaleEvent)

        // The drawable is tinted with the event color through CommonUtils.tintDrawable before it
        // becomes the button background.
        val selectableBtnDrawable = ContextCompat.getDrawable(binding.btnGetNow.context, R.drawable.tw_dialog_primary_button_background)
        CommonUtils.tintDrawable(Color.parseColor(eventColor), selectableBtnDrawable)
        binding.btnGetNow.background = selectableBtnDrawable

        startCountDown(endDate)

        val text = getString(R.string.tw_sale_event_show_tomorrow)
        val content = SpannableString(text)
        // The span covers the whole text, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding.tvShowTomorrow.text = content

        binding.btnGetNow.setOnClickListener(clickListener)
        binding.tvShowTomorrow.setOnClickListener(clickListener)

        return binding.root
    }

    private val clickListener = object: DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            when {
                // Neither tap dismisses the dialog; when the matching listener is null, the tap
                // does nothing.
                v === binding.btnGetNow -> getNowListener?.onClick(v)
                v === binding.tvShowTomorrow -> showTomorrowListener?.onClick(v)
            }
        }
    }

    interface Callback2 {
        fun onDismiss()
    }
}
