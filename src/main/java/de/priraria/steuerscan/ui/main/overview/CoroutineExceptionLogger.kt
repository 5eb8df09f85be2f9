/*
 * Coroutine exception handler that only logs an uncaught exception as a network error and does
 * nothing else with it.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.common.logOpError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller supplies the key, which must be CoroutineExceptionHandler.Key for coroutines to use
 * this as their handler.
 */
class CoroutineExceptionLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logOpError("Network caught $exception")
    }
}
