/*
 * Status of a load with an optional error; the private constructor routes construction through the
 * companion factories.
 */
package com.mingle.sticker.network

data class NetworkState private constructor(
    val status: Status,
    val throwable: Throwable? = null
) {

    companion object {
        /**
         * success and running reuse one shared instance each, while failed builds a new state
         * carrying its throwable, which may be null.
         */
        private val successState = NetworkState(Status.SUCCESS)
        private val runningState = NetworkState(Status.RUNNING)

        fun failed(e: Throwable?) = NetworkState(Status.FAILED, e)

        fun success() = successState

        fun running() = runningState
    }
}
