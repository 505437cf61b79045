/*
 * Sends in-app purchase data to the server for verification in the background. enqueue serialises
 * the transaction into the work input, or leaves it out when none is given. doWork then either
 * verifies that one transaction or, with no transaction, asks the server to check renewals for the
 * signed-in user. A verified transaction leads to a ConsumeAfterPurchaseEvent, while failures on
 * either path are recorded through Crashlytics. doWork returns success whatever happens.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.text.TextUtils
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.JsonUtils
import com.mingle.twine.utils.observers.CompletableObserverBase
import org.greenrobot.eventbus.EventBus

class IapProcessJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        try {
            val action = inputData.getString(EXTRA_ACTION)
            // Input not tagged with PROCESS_TRANSACTION_ACTION does nothing.
            if (PROCESS_TRANSACTION_ACTION == action) {
                val data: String? = inputData.getString(TRANSACTION_DATA)
                if (data != null) {
                    processTransaction(JsonUtils.fromJson7<IapTransaction>(data, IapTransaction::class.java))
                } else {
                    // Reached when enqueue was called with a null transaction.
                    processPendingPurchases()
                }
            }
        } catch (e: Throwable) {
            // Any error, including a failed JSON parse, is logged and swallowed.
            ErrorLogger.logThrowable(e)
        }

        return Result.success()
    }

    private fun processPendingPurchases() {
        val session = UserSession.getInstance()
        val user = session.currentUser
        // With nobody signed in there is nothing to check, and no error is reported.
        if (user != null) {
            TwineRepository.getInstance().checkRenewPurchase(user.id).subscribe(IapErrorReporter())
        }
    }

    private fun processTransaction(transaction: IapTransaction?) {
        // Null transactions and those already marked sent are skipped without any event.
        if (transaction != null && !transaction.isSent) {
            val values = Base(applicationContext).toMap()
            values["package_name"] = transaction.packageName
            values["product_id"] = transaction.productId
            values["product_token"] = transaction.productToken
            values["transaction_id"] = transaction.transactionId
            values["app_store_country_code"] = transaction.countryCode


            // Worked cases: "recurring" gives subscription true and consumable false; "one_time"
            // gives both true; any other type, or null, gives subscription false and consumable
            // true. The comparisons ignore case.
            val isSubscription = transaction.type != null && ("recurring".equals(transaction.type, ignoreCase = true) || "one_time".equals(transaction.type, ignoreCase = true))
            val isConsumable = !"recurring".equals(transaction.type, ignoreCase = true)

            // With a null type, the is_subscription field is left out of the request rather than
            // sent as false.
            if (transaction.type != null) {
                values["is_subscription"] = isSubscription
            }

            TwineRepository.getInstance().verifyTransactions(values)
                    .subscribe(IapPurchaseObserver(transaction, isConsumable, isSubscription))
        }
    }

    private class IapPurchaseObserver(val transaction: IapTransaction,
                                      internal var isConsumable: Boolean,
                                      internal var isSubscription: Boolean) : CompletableObserverBase() {

        override fun onComplete() {
            // Carries the purchase token and whether the product may be consumed.
            EventBus.getDefault().post(ConsumeAfterPurchaseEvent(transaction.productToken, isConsumable))
        }

        override fun onError(e: Throwable) {
            super.onError(e)

            // The second report adds the transaction fields to the log; the surrounding catch
            // keeps a reporting failure from escaping the observer.
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
                FirebaseCrashlytics.getInstance().recordException(Exception("processTransaction error with package_name: " + transaction.packageName
                        + ", product_id: " + transaction.productId
                        + ", product_token: " + transaction.productToken
                        + ", transaction_id: " + transaction.transactionId
                        + ", is_subscription: " + isSubscription
                        + ", is_consumable: " + isConsumable))
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }

        }
    }

    private class IapErrorReporter : CompletableObserverBase() {

        override fun onError(e: Throwable) {
            super.onError(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    companion object {

        private const val EXTRA_ACTION = "EXTRA_ACTION"
        private const val PROCESS_TRANSACTION_ACTION = "PROCESS_TRANSACTION_ACTION"
        private const val TRANSACTION_DATA = "TRANSACTION_DATA"

        @JvmStatic
        fun enqueue(transaction: IapTransaction?) {
            // The caller's object is changed here, before serialisation: a blank id is replaced by
            // the current time in milliseconds, and that value is what gets sent.
            if (transaction != null && TextUtils.isEmpty(transaction.transactionId)) {
                transaction.transactionId = System.currentTimeMillis().toString()
            }

            val params = workDataOf(
                    EXTRA_ACTION to PROCESS_TRANSACTION_ACTION,
                    TRANSACTION_DATA to if (transaction != null) JsonUtils.toJson7(transaction) else null
            )

            // When no WorkManager is available, the request is silently dropped.
            WorkManagerProvider.getWorkManager()?.let { provider ->
                provider.enqueue(
                        OneTimeWorkRequestBuilder<IapProcessJob>().apply {
                            setInputData(params)
                        }.build()
                )
            }
        }
    }
}
