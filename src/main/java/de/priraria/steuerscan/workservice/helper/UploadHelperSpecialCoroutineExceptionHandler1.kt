/*
 * Logs uncaught coroutine exceptions from upload network work and does nothing else, so the
 * exception ends there; the caller supplies the handler key the context looks up.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.logOpError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UploadHelperSpecialCoroutineExceptionHandler1(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(
    key
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logOpError("UPLOAD: Network caught $exception")
    }
}
