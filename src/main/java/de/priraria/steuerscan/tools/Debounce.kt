/*
 * Rate-limits repeated actions: getShouldProceed admits a call only when at least minElapsedMillis
 * have passed since the last admitted one, and then restarts the window. The other methods move
 * that shared timestamp to restart, clear or inspect the window.
 */
package de.priraria.steuerscan.tools

import timber.log.Timber

class Debounce(private val minElapsedMillis: Long = MIN_TIME_ELAPSED) {
    /**
     * Starts at construction time, so a check made within the first window after creation is
     * refused.
     */
    private var lastClickMillis: Long = System.currentTimeMillis()

    fun getShouldProceed(): Boolean {
        val currentMillis = System.currentTimeMillis()
        return if ((currentMillis - lastClickMillis) >= minElapsedMillis) {
            lastClickMillis = currentMillis
            true
        } else {
            false
        }
    }

    fun resetLastClickMillis() {
        // Backdates the timestamp by one full window so the next getShouldProceed succeeds at
        // once.
        lastClickMillis = System.currentTimeMillis() - minElapsedMillis
    }

    fun getRemainingMillis(): Long {
        val elapsedMillis = System.currentTimeMillis() - lastClickMillis
        Timber.tag("Debounce").d("elapsedMillis $elapsedMillis, remainingMillis: ${minElapsedMillis - elapsedMillis}")
        return if (elapsedMillis >= minElapsedMillis) {
            0L
        } else {
            // Example: last click at 1000, now 1250, window 600 gives 600 - 250 = 350.
            minElapsedMillis - elapsedMillis
        }
    }

    fun updateLastClickMillis() {
        lastClickMillis = System.currentTimeMillis()
    }

    fun testSetLastClickMillis(lastClickMillis: Long) {
        this.lastClickMillis = lastClickMillis
    }
}
