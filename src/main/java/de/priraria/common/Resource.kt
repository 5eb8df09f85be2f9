/*
 * Wraps a result with its status, optional data and message, plus a creation timestamp in epoch
 * milliseconds.
 */
package de.priraria.common

/**
 * The constructor is private, so instances come only from the success, error and loading
 * factories.
 */
open class Resource<out T> private constructor(
    val status: Status,
    val data: T?,
    val message: String?,
    val timestamp: Long = System.currentTimeMillis()
) {

    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Only the error factory sets a message. Data may be kept alongside it.
         */
        fun <T> error(data: T?, msg: String): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
