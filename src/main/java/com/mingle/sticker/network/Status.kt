package com.mingle.sticker.network

/**
 * Enum describing the status of a network operation
 */
enum class Status {
    /**
     * A request is running.
     */
    RUNNING,
    /**
     * A request was successful.
     */
    SUCCESS,
    /**
     * A request failed.
     */
    FAILED
}
