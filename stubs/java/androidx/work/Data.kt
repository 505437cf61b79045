// Stand-in for androidx.work:work-runtime-ktx (workDataOf), not the library: the -ktx versions served need
// work-runtime 2.7+, the app uses 2.3.4.
package androidx.work

/** Data holding the given key/value pairs (values of the types Data accepts). */
fun workDataOf(vararg pairs: Pair<String, Any?>): Data {
    // Data.Builder can't be named from Kotlin here (the generated androidx.work.R source shadows the package), so
    // the map goes through Data's package-private constructor.
    val map = LinkedHashMap<String, Any?>()
    for ((key, value) in pairs) {
        map[key] = value
    }
    return Data(map)
}
