@file:JvmName("WorkServiceKt")

package de.priraria.steuerscan.workservice

import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import kotlinx.coroutines.delay

/**
 * Runs [block] until it completes without an exception, waiting a fixed delay between attempts.
 */
@Suppress("TooGenericExceptionCaught")
suspend fun <T> retryIO(
    block: suspend () -> T
): T {
    // The wait stays at 2000 ms and there is no attempt limit. Cancellation still ends the loop
    // because delay throws outside the try.
    val currentDelay = 2000L
    while (true) {
        try {
            logOpInfo("W UPL: WORKSERVICE: retryIO")
            return block()
        } catch (e: Exception) {
            logOpError("Error while retrying. Will delay for $currentDelay ms. Message: ${e.localizedMessage}")
        }
        delay(currentDelay)
    }
}
