/*
 * Shows a dialog for users who are out of coins, offering coin packs bought through Google Play
 * Billing plus free coins from a rewarded video or a rewarded survey. When BillingHelper calls
 * startPurchaseFlow on its listener, the dialog finds a country code and loads that country's coin
 * packages. It then queries their in-app SKU details and inflates one row per visible package. A
 * completed purchase is accepted only when its account identifier equals the MD5 of the current
 * user id, which startPurchase passes when launching the flow; it is then logged, queued for
 * server verification and consumed. View creation and EventBus reload events refresh the free-coin
 * offers, and dismissal advances NavigationQueue.
 */
package com.mingle.twine.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.appodeal.ads.Appodeal
import com.google.android.gms.common.util.CollectionUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.GetCoinsActivity
import com.mingle.twine.billing.BillingHelper
import com.mingle.twine.databinding.RewardCoinBinding
import com.mingle.twine.databinding.ViewPurchaseItemDialogBinding
import com.mingle.twine.models.CreditProduct
import com.mingle.twine.models.FlurryLogPurchase
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.eventbus.ReloadRewardSurveyEvent
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent
import com.mingle.twine.net.jobs.IapProcessJob
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.NavigationQueue
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.utils.analytics.FlurryEventLogger
import com.mingle.twine.utils.SchedulerProvider
import com.mingle.twine.utils.survey.RewardSurveyManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * The dialog cannot be cancelled by back or by touching outside, so it closes only through the
 * close icon, the video offer or an accepted purchase.
 */
class GetCoinsDialog : RxDialogFragment() {

    companion object Factory {
        @JvmStatic
        fun newInstance(cause: String): GetCoinsDialog {
            val frag = GetCoinsDialog()
            val args = Bundle()
            args.putString("cause", cause)
            frag.arguments = args
            return frag
        }
    }

    /**
     * One listener serves the close icon and both free-coin offers, matched by view identity
     * against the binding.
     */
    private val clickListener = object : SafeClickListener(300) {
        override fun onViewClicked(view: View?) {
            when (view) {
                binding.imgClose -> {
                    FlurryEventLogger.logOutOfCoins("cancel", cause)
                    dismissAllowingStateLoss()
                }
                // Dismisses right after starting the ad, whereas the survey branch keeps the
                // dialog open so survey toasts can still appear.
                binding.itemVideoAd -> {
                    activity?.let { Appodeal.show(it, Appodeal.REWARDED_VIDEO) }
                    FlurryEventLogger.logWatchRewardedVideo()
                    FlurryEventLogger.logOutOfCoins("watch_ad", cause)
                    dismissAllowingStateLoss()
                }
                binding.itemRewardedSurvey -> {
                    rewardSurveyManager.showSurvey()
                    FlurryEventLogger.logOutOfCoins("do_a_survey", cause)
                }
            }
        }
    }

    /**
     * Hides the free-coin container first so that it stays hidden unless at least one offer below
     * can be claimed and shows it again.
     */
    private fun updateOfferViews() {
        binding.layoutGetFreeCoin.visibility = View.GONE
        showFreeCoinOffer()
        showRewardedSurvey()
    }

    private fun showFreeCoinOffer() {
        if (GetCoinsActivity.canClaimVideo()) {
            binding.layoutGetFreeCoin.visibility = View.VISIBLE

            // The video offer is labelled with the user's rule limit as its coin count.
            val limitRule = UserSession.getInstance().ruleLimit
            binding.tvCoins.text = limitRule.toString()
            binding.itemVideoAd.setOnClickListener(clickListener)
        }
    }

    private fun showRewardedSurvey() {
        if (GetCoinsActivity.canClaimPollfish()) {
            binding.layoutGetFreeCoin.visibility = View.VISIBLE
            binding.itemRewardedSurvey.visibility = View.VISIBLE
            binding.itemRewardedSurvey.setOnClickListener(clickListener)
        }
    }

    /**
     * Assigned in onCreateContent; any access before the content view is inflated throws.
     */
    private lateinit var binding: RewardCoinBinding

    private var billingManager: BillingHelper? = null
    /**
     * Set to true only in startPurchaseFlow; until then startPurchase logs the tap but launches
     * nothing.
     */
    private var canPurchase = false

    /**
     * Holds the last non-empty SKU query result, which populateCreditList prices rows from and
     * logPurchase looks purchases up in.
     */
    private var skuDetails: List<SkuDetails>? = null

    // Coin icon drawable resources
    private val coinIcons = intArrayOf(
        R.drawable.tw_ic_coins_small,
        R.drawable.tw_ic_coins_medium,
        R.drawable.tw_ic_coins_large
    )
    private var cause: String? = null

    private var creditProducts: List<CreditProduct>? = null

    /**
     * Cleared in onDestroyView.
     */
    private val disposables2 = CompositeDisposable()

    private val rewardSurveyManager = RewardSurveyManager()

    private val surveyListener = object : RewardSurveyManager.RewardSurveyListener {
        override fun onNotEligible() {
            Toast.makeText(context, getString(R.string.tw_reward_survey_not_eligible), Toast.LENGTH_LONG).show()
        }

        override fun onNotAvailable() {
            Toast.makeText(context, getString(R.string.tw_reward_survey_not_available), Toast.LENGTH_LONG).show()
        }

        override fun onCompleted() {
            Toast.makeText(context, getString(R.string.tw_reward_survey_completed), Toast.LENGTH_LONG).show()
        }

        override fun onInitiating() {
            Toast.makeText(context, getString(R.string.tw_reward_survey_is_initiating), Toast.LENGTH_LONG).show()
        }

        override fun onUserNotEligible() {
            Toast.makeText(context, getString(R.string.tw_reward_survey_user_not_eligible), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Runs after onCreateContent, so the binding exists before the offers are updated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FlurryEventLogger.logCheckCoinPackageList("ooc_popup")
        FlurryEventLogger.logOutOfCoins("get coins", cause)

        updateOfferViews()
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_get_coins, container, false)
        // Registered here and unregistered in onDestroyView, so reload events reach the dialog
        // only while its view exists.
        EventBus.getDefault().register(this)
        binding.imgClose.setOnClickListener(clickListener)

        // The helper and its listener drive the purchase path; onDismiss destroys the helper and
        // nulls the field, after which every listener callback returns early.
        billingManager = BillingHelper(activity?.application, billingListener)
        return binding.root
    }

    private val billingListener = object : BillingHelper.BillingListener {
        // Chains the country lookup into setCauseFromLoad, which loads packages and fills the
        // purchase list; errors are swallowed, leaving the list unpopulated.
        override fun startPurchaseFlow() {
            billingManager ?: return
            canPurchase = true
            addDisposable(detectCountryCode()
                .subscribe(Consumer { countryCode -> setCauseFromLoad(countryCode) }, Consumer<Throwable> { }))
        }

        override fun onConsumeFinished(token: String?, billingResult: BillingResult?) {

        }

        // Handles at most one non-null purchase per call: an OK result skips to the next purchase,
        // while any other code records a Crashlytics exception and exits the whole loop.
        override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase?>) {
            val manager = billingManager ?: return
            val currentUser = UserSession.getInstance().currentUser ?: return
            run purchase@{
                purchases.forEach {
                    it ?: return@forEach
                    when (responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            val accountIdentifiers = it.accountIdentifiers
                            if (accountIdentifiers != null) {
                                // For example, user id 42 is hashed as the string "42"; a purchase
                                // launched for another account has a different identifier and is
                                // ignored without any message.
                                if (!TextUtils.isEmpty(accountIdentifiers.obfuscatedAccountId)) {
                                    val md5 = CommonUtils.md5(currentUser.id.toString())
                                    if (md5 == accountIdentifiers.obfuscatedAccountId) {
                                        logPurchase(it)
                                        verifyPurchase(
                                            "consumable",
                                            it.packageName, it.skus[0], it.purchaseToken, it.orderId
                                        )
                                        // Consumption follows verification so the coin product can
                                        // be bought again.
                                        manager.consumePurchases()
                                        dismissAllowingStateLoss()
                                    }
                                }
                            }
                            return@forEach
                        }
                        // Cancelling shows no alert but still falls through to the Crashlytics
                        // report below.
                        BillingClient.BillingResponseCode.USER_CANCELED -> {
                        }
                        else -> {
                            AlertDialog.Builder(activity)
                                .setMessage(getString(R.string.tw_plus_error_purchasing) + responseCode)
                                .setNeutralButton(getString(R.string.tw_ok), null)
                                .create()
                                .show()
                        }
                    }
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("Google billing purchase fail with error code: $responseCode"))
                    return@purchase
                }
            }
        }

    }

    /**
     * The survey manager is initialised on every resume and released only in onDestroyView.
     */
    override fun onResume() {
        super.onResume()
        rewardSurveyManager.init(activity, surveyListener)
    }

    /**
     * Builds the SKU id list from visible packages only, adding each package's origin product id
     * as well when one is set, then queries them all as in-app SKUs.
     */
    private fun setCauseFromLoad(countryCode: String) {
        addDisposable(TwineRepository.getInstance()
            .fetchRichPackages(countryCode, "coin")
            .flatMap {
                this.creditProducts = it
                val idList: List<String> = ArrayList<String>().apply {
                    it.forEach { pack ->
                        if (pack.isVisible) {
                            this.add(pack.productId)
                            if (!TextUtils.isEmpty(pack.originProductId)) {
                                this.add(pack.originProductId)
                            }
                        }
                    }
                }
                return@flatMap querySkuDetails(BillingClient.SkuType.INAPP, idList)
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer {
                // An empty SKU result keeps the previous state and leaves the progress bar
                // showing.
                if (it.isNotEmpty()) {
                    skuDetails = it
                    populateCreditList()
                }
            }, Consumer<Throwable> { }))
    }

    /**
     * Returns "" when there is no user or no SKU details; otherwise it saves the currency info and
     * picks the first non-empty of: country from the first SKU's currency, SIM country, user's
     * stored country.
     */
    private fun resolveCountryCode(skuDetailsList: List<SkuDetails>?): Single<String> {
        val currentUser = UserSession.getInstance().currentUser
        if (currentUser != null && !CollectionUtils.isEmpty(skuDetailsList)) {
            val priceCurrencyCode = skuDetailsList!![0].priceCurrencyCode
            // Try to detect from currency code
            val countryCode = CommonUtils.getSingleEntry(priceCurrencyCode)
            // Get from system
            val simCountryCode = CommonUtils.getCountryCode(activity)
            // Set currency code and country sim

            AppPreferences2.getInstance()
                .setCurrencyInfo(TwineApplication.getInstance(), priceCurrencyCode, countryCode, simCountryCode)
            val actualCountryCode = when {
                !TextUtils.isEmpty(countryCode) -> {
                    countryCode
                }
                !TextUtils.isEmpty(simCountryCode) -> {
                    simCountryCode
                }
                !TextUtils.isEmpty(currentUser.countryCode) -> {
                    currentUser.countryCode
                }
                else -> {
                    // Reached only when all three are empty, so this yields the empty
                    // currency-derived value.
                    countryCode
                }
            }
            AppPreferences2.getInstance().setActualCountryCode(activity, actualCountryCode)
            return Single.just(actualCountryCode)
        }
        return Single.just("")
    }

    /**
     * Linear search returning the first SKU whose id equals productId, or null for empty inputs or
     * no match.
     */
    private fun findSkuDetails(productId: String?, skuDetailsList: List<SkuDetails>?): SkuDetails? {
        if (productId.isNullOrEmpty() || skuDetailsList.isNullOrEmpty()) {
            return null
        }
        var found: SkuDetails? = null
        run {
            skuDetailsList.forEach {
                if (it.sku == productId) {
                    found = it
                    return@run
                }
            }
        }
        return found
    }

    /**
     * Uses the cached actual country code when present; otherwise queries the user's default rich
     * package as a subscription, then as an in-app product if that returns nothing, and derives
     * the code from the result.
     */
    private fun detectCountryCode(): Single<String> {
        val currentUser = UserSession.getInstance().currentUser

        val flowable = Single.fromCallable { AppPreferences2.getInstance().getActualCountryCode(activity) }
            .flatMap flatMap@{ actualCountryCode ->
                if (actualCountryCode.isEmpty()) {
                    // With no current user or default package the id list is empty, and the
                    // queries then depend on how BillingHelper handles an empty list.
                    val productIds = mutableListOf<String>().apply {
                        currentUser?.defaultRichPackage?.productId?.let {
                            add(it)
                        }
                    }
                    querySkuDetails(BillingClient.SkuType.SUBS, productIds)
                        .flatMap {
                            if (!CollectionUtils.isEmpty(it)) {
                                return@flatMap resolveCountryCode(it)
                            }
                            return@flatMap querySkuDetails(BillingClient.SkuType.INAPP, productIds)
                                .flatMap { inAppSkuDetails ->
                                    return@flatMap resolveCountryCode(inAppSkuDetails)
                                }
                        }
                } else {
                    return@flatMap Single.just(actualCountryCode)
                }
            }
        // The callable and queries run on the IO scheduler and results are delivered on the main
        // thread.
        return flowable.compose(SchedulerProvider.ioToMain())
    }

    private fun logPurchase(purchase: Purchase?) {
        purchase ?: return
        // Only purchases whose SKU is in the last loaded SKU details are logged; others return
        // without analytics.
        val purchasedSkuDetail = findSkuDetails(purchase.skus[0], skuDetails) ?: return
        val params = HashMap<String, String>().apply {
            this["type"] = purchasedSkuDetail.type
        }

        // Price is converted from micros, so 1990000 micros is logged as 1.99.
        FlurryEventLogger.logPurchase(
            FlurryLogPurchase(
                purchasedSkuDetail.title,
                purchasedSkuDetail.sku, 1,
                purchasedSkuDetail.priceAmountMicros.toDouble() / 1000000,
                purchasedSkuDetail.priceCurrencyCode, purchase.orderId, params
            )
        )

        FlurryEventLogger.logBuyCoinPackage(purchasedSkuDetail.sku)
    }

    /**
     * The MD5 of the user id passed here is what onPurchasesUpdated later compares against the
     * purchase's account identifier.
     */
    internal fun startPurchase(skuDetails: SkuDetails?) {
        skuDetails ?: return

        FlurryEventLogger.logCheckCoinPackage(skuDetails.sku, "ooc_popup")
        if (!canPurchase) {
            return
        }
        val currentUser = UserSession.getInstance().currentUser
        currentUser?.let {
            billingManager?.launchPurchaseFlow(activity, skuDetails, CommonUtils.md5(it.id.toString()))
        }
    }

    /**
     * Wraps the asynchronous callback query in a Single; a synchronous throw from the helper is
     * turned into onError instead of escaping.
     */
    private fun querySkuDetails(type: String, productIds: List<String>): Single<List<SkuDetails>> {
        return Single.fromObservable { observer ->
            try {
                billingManager?.querySkuDetailsAsync(type, productIds, SkuListResponseAdapter(observer))
            } catch (e: Throwable) {
                observer.onError(e)
            }
        }
    }

    /**
     * Returns without changes if the fragment is detached or packages were never loaded.
     */
    private fun populateCreditList() {
        val context = context ?: return
        val creditProducts = creditProducts ?: return
        for (i in creditProducts.indices) {
            val currentProduct = creditProducts[i]
            if (!currentProduct.isVisible) {
                continue
            }
            val inflater = LayoutInflater.from(context)
            // Inflate layout
            val getCreditsItem = ViewPurchaseItemDialogBinding.inflate(inflater, binding.layoutPurchase, false)

            // Icons follow the package's index in the full list, hidden packages included: indexes
            // 0, 1 and 2 get small, medium and large, and index 3 or higher gets large.
            if (i < coinIcons.size) {
                getCreditsItem.iconView.setImageResource(coinIcons[i % coinIcons.size])
            } else {
                getCreditsItem.iconView.setImageResource(coinIcons[coinIcons.size - 1])
            }

            // The store's localized price is preferred; the server price is the fallback when no
            // SKU detail matches.
            val skuDetail = findSkuDetails(currentProduct.productId, skuDetails)
            if (skuDetail != null) {
                getCreditsItem.buttonText.text = skuDetail.price
            } else {
                getCreditsItem.buttonText.text = currentProduct.price
            }
            getCreditsItem.priceText.text = currentProduct.coin.toString()
            val label = currentProduct.label
            if (!label.isNullOrEmpty()) {
                getCreditsItem.descriptionText.visibility = View.VISIBLE
                getCreditsItem.descriptionText.text = currentProduct.label
            } else {
                getCreditsItem.descriptionText.visibility = View.GONE
            }
            getCreditsItem.buttonText.tag = currentProduct
            // Rows with no matching SKU detail are shown but have no click listener, so they
            // cannot be bought.
            if (skuDetail != null) {
                getCreditsItem.root.setOnClickListener(
                    SkuPurchaseClickListener(
                        skuDetail,
                        context, this
                    )
                )
            }
            binding.layoutPurchase.addView(getCreditsItem.root)
        }
        // Hidden only after rows are added, which happens only on a non-empty SKU result.
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Shows a waiting notice and hands the transaction to IapProcessJob.
     */
    fun verifyPurchase(
        type: String,
        package_name: String,
        product_id: String,
        product_token: String,
        transaction_id: String
    ) {
        TopSheetNotificationDialog.showWithRightImage(
            getString(R.string.tw_plus_wait_verify),
            2131231374,
            null
        )
        val iapTransaction = IapTransaction().also {
            it.packageName = package_name
            it.productId = product_id
            it.transactionId = transaction_id
            it.type = type
            it.productToken = product_token
            // Uses the cached country code, which is empty if none was ever resolved.
            it.countryCode = AppPreferences2.getInstance().getActualCountryCode(activity)
        }
        IapProcessJob.enqueue(iapTransaction)
    }

    /**
     * On recreation from saved state the dialog is handed back to NavigationQueue; onDismiss later
     * removes it and advances the queue.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cause = arguments?.getString("cause", "")
        if (savedInstanceState != null) {
            NavigationQueue.getInstance().pushOrShow(this, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses are ignored, so the close icon is the user's only way out.
        val dialog = object : Dialog(activity!!, R.style.OutOfCoinsDialogStyle) {
            override fun onBackPressed() {
                //No back key pressed
            }
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Runs before super so subscriptions, the survey manager and the EventBus registration are
     * released while the view still exists.
     */
    override fun onDestroyView() {
        disposables2.clear()
        rewardSurveyManager.release()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        NavigationQueue.getInstance().removeAndAdvance(this)
        // The helper is destroyed on dismiss, not on view destruction.
        billingManager?.destroy()
        billingManager = null
        super.onDismiss(dialog)
    }

    /**
     * Both reload events are delivered on the main thread because updateOfferViews changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadRewardVideoEvent?) {
        updateOfferViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadRewardSurveyEvent?) {
        updateOfferViews()
    }

}
