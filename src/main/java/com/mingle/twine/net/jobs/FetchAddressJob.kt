/*
 * Reverse-geocodes a latitude/longitude pair in the background and hands the first resulting
 * address, or null, to LocationHelper. enqueue packs the coordinates into the work input and
 * schedules a one-time request tagged "FetchAddressJob"; doWork reads them back, looks the address
 * up and passes the result on. A process-wide running flag is raised for the length of doWork.
 * cancel checks that flag, so it only cancels the tagged work and posts
 * FetchingLocationEvent(false) while a lookup is in progress.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.location.Address
import android.location.Geocoder
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.LocationHelper
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable

class FetchAddressJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        running = true
        val geocoder = Geocoder(applicationContext, Locale.getDefault())
        // Missing coordinates default to 0.0, so a request built without them still geocodes the
        // point 0,0.
        val latitude = inputData.getDouble("EXTRA_LATITUDE", 0.0)
        val longitude = inputData.getDouble("EXTRA_LONGITUDE", 0.0)
        var addressList: List<Address?>? = null
        try {
            // Asks for at most one result. If this call throws, addressList stays null and
            // handleAddress later receives null.
            addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList != null && !CommonUtils.isNullOrEmpty(addressList) && addressList[0] != null) {
                val countryCode = addressList[0]!!.countryCode
                if (countryCode != null) {
                    val currentLocale = Locale.getDefault()
                    // Look the address up again in English when it lies outside the device's country
                    if (!currentLocale.country.equals(countryCode, ignoreCase = true)) {
                        val geocoderEnglish = Geocoder(applicationContext, Locale.ENGLISH)
                        // Example: the device locale country is "US" and the result's country code
                        // is "fr", which differ even ignoring case, so the English result replaces
                        // the first one; if this second call throws, the first result is kept.
                        addressList = geocoderEnglish.getFromLocation(latitude, longitude, 1)
                    }
                }
            }
        } catch (e: IOException) {
            ErrorLogger.e("FetchAddressJob", e.message)
        } catch (e: IllegalArgumentException) {
            ErrorLogger.e("FetchAddressJob", e.message)
        }

        val address = if (addressList != null && addressList.isNotEmpty()) addressList[0] else null
        // Without subscribeOn, handleAddress runs on this worker thread during subscribe;
        // observeOn only moves the delivered result to the main thread.
        Single.fromCallable(SaveAddressCallable(address)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe()
        running = false

        // Success is returned even when geocoding failed, so WorkManager does not retry the
        // request.
        return Result.success()
    }

    override fun onStopped() {
        super.onStopped()
        running = false
    }

    private class SaveAddressCallable internal constructor(private val address: Address?) : Callable<Boolean> {

        override fun call(): Boolean {
            LocationHelper.getInstance().handleAddress(address)
            return true
        }
    }

    companion object {

        /**
         * Shared by every instance in the process; it only reports whether some doWork is between
         * its start and its end.
         */
        private var running = false

        fun isRunning(): Boolean {
            return running
        }

        fun setRunning(value: Boolean) {
            running = value
        }

        @JvmStatic
        fun enqueue(latitude: Double, longitude: Double) {
            val params = workDataOf(
                "EXTRA_LATITUDE" to latitude,
                "EXTRA_LONGITUDE" to longitude
            )
            WorkManagerProvider.getWorkManager()?.let { provider ->
                provider.enqueue(
                    OneTimeWorkRequestBuilder<FetchAddressJob>().apply {
                        setInputData(params)
                        addTag("FetchAddressJob")
                    }.build()
                )
            }
        }

        @JvmStatic
        fun cancel() {
            if (isRunning()) {
                setRunning(false)
                WorkManagerProvider.getWorkManager()?.cancelAllWorkByTag("FetchAddressJob")
                EventBus.getDefault().post(FetchingLocationEvent(false))
            }
        }
    }
}
