// Stand-in for androidx.work:work-runtime-ktx (OneTimeWorkRequestBuilder), not the library: the -ktx versions
// served need work-runtime 2.7+, the app uses 2.3.4.
package androidx.work

/** A OneTimeWorkRequest.Builder for the worker class [W]. */
inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)
