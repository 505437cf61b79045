/*
 * Fullscreen, cancelable dialog with a close button and five one-shot particle bursts that start
 * 200 ms after the view is created. onCreateContent inflates the binding. onViewCreated wires the
 * button and posts animationTask, which builds the bursts from that binding. Dismissal cancels any
 * bursts already made and calls NavigationQueue.removeAndAdvance. An instance recreated from saved
 * state re-registers through pushOrShow.
 */
package com.mingle.twine.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.PurchaseSuccessDialogBinding
import com.mingle.twine.utils.NavigationQueue
import com.plattysoft.leonids.ParticleSystem

class SuccessfulPurchaseDialog : RxDialogFragment() {

    private lateinit var binding: PurchaseSuccessDialogBinding

    /**
     * Kept only so onDismiss can cancel them. Each field stays null until animationTask runs, or
     * when no activity is attached.
     */
    private var burstAnimatorOne: ParticleSystem? = null
    private var burstAnimatorTwo: ParticleSystem? = null
    private var burstAnimatorThree: ParticleSystem? = null
    private var burstAnimatorFour: ParticleSystem? = null
    private var burstAnimatorFive: ParticleSystem? = null

    private var handler: Handler? = null

    /**
     * Any exception while building the bursts is printed and swallowed, so the dialog stays usable
     * without them.
     */
    private val animationTask: () -> Unit = {
        try {
            initAnimators()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createAnimator(view: View, container: ViewGroup, rate: Int, drawableId: Int): ParticleSystem? {
        // ParticleSystem needs an Activity, so without one no burst is made and null is returned.
        activity?.let {

            val animator = ParticleSystem(it, rate, drawableId, 8000, container)
            // All settings come before oneShot, which starts the burst. The same rate value goes
            // to both the constructor and oneShot.
            animator.setSpeedModuleAndAngleRange(0F, 0.1F, 0, 0)
            animator.setRotationSpeed(144F)
            animator.setScaleRange(0.1F, 0.25F)
            animator.setAcceleration(0.000017F, 90)
            animator.oneShot(view, rate, AccelerateInterpolator(0.5F))
            return animator
        }

        return null
    }

    private fun initAnimators() {
        if (activity != null) {

            // Each burst draws in rootLayout from a different anchor view; for example, firstView
            // gets rate 105 and the third burst drawable.
            burstAnimatorOne = createAnimator(binding.fourthView, binding.rootLayout, 95, R.drawable.tw_ic_burst_one)
            burstAnimatorTwo = createAnimator(binding.secondView, binding.rootLayout, 95, R.drawable.tw_ic_burst_two)
            burstAnimatorThree = createAnimator(binding.firstView,binding.rootLayout, 105, R.drawable.tw_ic_burst_three)
            burstAnimatorFour = createAnimator(binding.thirdView, binding.rootLayout, 95, R.drawable.tw_ic_burst_four)
            burstAnimatorFive = createAnimator(binding.fifthView, binding.rootLayout, 100, R.drawable.tw_ic_burst_five)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only on recreation from saved state does pushOrShow(this, false) put this instance
            // back into NavigationQueue.
            NavigationQueue.getInstance().pushOrShow(this, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (activity != null) {
            val toReturn = Dialog(activity!!, R.style.FullscreenDialogFragmentStyle)
            toReturn.setCancelable(true)
            toReturn.setCanceledOnTouchOutside(true)
            return toReturn
        }

        return Dialog(TwineApplication.getInstance(), R.style.FullscreenDialogFragmentStyle)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        NavigationQueue.getInstance().removeAndAdvance(this)

        // A null field means that burst was never created, so it is skipped.
        if (burstAnimatorOne != null) {
            burstAnimatorOne!!.cancel()
        }

        if (burstAnimatorTwo != null) {
            burstAnimatorTwo!!.cancel()
        }

        if (burstAnimatorThree != null) {
            burstAnimatorThree!!.cancel()
        }

        if (burstAnimatorFive != null) {
            burstAnimatorFive!!.cancel()
        }

        if (burstAnimatorFour != null) {
            burstAnimatorFour!!.cancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.button.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                dismiss()
            }
        })

        // Handler() binds to the looper of the thread running onViewCreated, so the task runs
        // there after 200 ms.
        handler = Handler()
        handler?.postDelayed(animationTask, 200L)
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Color 0 is fully transparent, letting the fullscreen layout draw its own backdrop.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        }

        binding = PurchaseSuccessDialogBinding.inflate(inflater, container, false)

        val rootView = binding.root

        return rootView
    }
}
