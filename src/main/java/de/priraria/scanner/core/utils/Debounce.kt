/*
 * Rate-limits actions. getShouldProceed returns true only once minElapsedMillis have passed since
 * the stored timestamp, and it then moves the timestamp to now. The timestamp starts at
 * construction, so calls in the first interval are refused unless resetLastClickMillis runs.
 */
package de.priraria.scanner.core.utils

import timber.log.Timber

class Debounce(
    private val minElapsedMillis: Long = MIN_TIME_ELAPSED
) {

    private var lastClickMillis: Long = System.currentTimeMillis()

    fun getShouldProceed(): Boolean {
        val elapsedMillis = System.currentTimeMillis()

        return if (elapsedMillis - lastClickMillis < minElapsedMillis) {
            false
        } else {
            lastClickMillis = elapsedMillis
            true
        }
    }

    fun resetLastClickMillis() {
        // Backdates the timestamp by exactly the interval, so the next getShouldProceed passes at
        // once.
        lastClickMillis = System.currentTimeMillis() - minElapsedMillis
    }

    fun getRemainingMillis(): Long {
        val elapsedMillis = System.currentTimeMillis() - lastClickMillis

        Timber.tag("Debounce").d("elapsedMillis $elapsedMillis, remainingMillis: ${minElapsedMillis - elapsedMillis}")

        // Never negative: with a 600 ms interval, 250 ms elapsed gives 350 and 700 ms gives 0.
        return when {
            elapsedMillis >= minElapsedMillis -> 0L
            else -> minElapsedMillis - elapsedMillis
        }
    }

    fun updateLastClickMillis() {
        lastClickMillis = System.currentTimeMillis()
    }

    fun testSetLastClickMillis(lastClickMillis: Long) {
        this.lastClickMillis = lastClickMillis
    }
}
