/*
 * Calls the listener when a view gets five taps in a row, each within the platform jump-tap
 * timeout of the previous one; a slower tap restarts the count at 1.
 */
package de.priraria.steuerscan.tools

import android.view.View
import android.view.ViewConfiguration

class FiveTimeClickListener(private val listener: IHiddenOptionRevealListener) : View.OnClickListener {
    private var lastTapTimeMillis: Long = 0
    private var numberOfTaps = 0

    override fun onClick(v: View) {
        if (shouldIncreaseCounter()) {
            numberOfTaps++
        } else {
            numberOfTaps = 1
        }
        lastTapTimeMillis = System.currentTimeMillis()

        // Fires only on exactly the fifth tap; a quick sixth tap makes the count 6 and fires
        // nothing until the series restarts.
        if (numberOfTaps == 5) {
            listener.onRevealHiddenOption(v)
        }
    }

    // A tap only counts towards the series if it follows the previous one quickly enough
    private fun shouldIncreaseCounter(): Boolean {
        return numberOfTaps > 0 && System.currentTimeMillis() - lastTapTimeMillis < ViewConfiguration.getJumpTapTimeout()
    }
}
