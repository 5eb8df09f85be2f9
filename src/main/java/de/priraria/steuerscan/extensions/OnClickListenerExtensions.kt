/*
 * Attaches a touch listener that fires a callback on a hidden gesture. A down event schedules the
 * callback on a Handler after the hold delay. An up or cancel event removes it, so only an
 * unbroken hold triggers it. Each up event also counts a tap; the count resets to one when the gap
 * since the previous up is not under the jump tap timeout.
 */
package de.priraria.steuerscan.extensions

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

// Invokes the listener after five quick taps or after holding the view down for seven seconds.
fun View.setOnHiddenSettingsClickListener(listener: () -> Unit) {
    setOnTouchListener(object : View.OnTouchListener {
        // Handler() binds to the Looper of the thread that creates it, here the thread calling
        // setOnTouchListener.
        private val handler: Handler = Handler()
        private val longClickDuration = 7000L
        private var numberOfTaps = 0
        private var lastTapTimeMillis: Long = 0

        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            when {
                event != null && event.action == MotionEvent.ACTION_DOWN -> {
                    handler.postDelayed({ listener() }, longClickDuration)
                }
                event != null && event.action == MotionEvent.ACTION_CANCEL -> {
                    // Passing null removes every pending callback on this handler, including the
                    // scheduled hold callback.
                    handler.removeCallbacksAndMessages(null)
                }
                event != null && event.action == MotionEvent.ACTION_UP -> {
                    handler.removeCallbacksAndMessages(null)
                    if (shouldIncreaseCounter()) {
                        numberOfTaps++
                    } else {
                        numberOfTaps = 1
                    }

                    lastTapTimeMillis = System.currentTimeMillis()

                    // The check is for exactly five. A sixth quick tap makes the count six and
                    // does not fire again until a slow tap resets the count.
                    if (numberOfTaps == 5) {
                        listener()
                    }
                }
            }
            // Returning true consumes every event, so the view's normal click and long-click
            // handling does not run.
            return true
        }

        private fun shouldIncreaseCounter(): Boolean {
            // Requiring a count above zero means the first tap always starts the count at one.
            return numberOfTaps > 0
                    && (System.currentTimeMillis() - lastTapTimeMillis) < ViewConfiguration.getJumpTapTimeout()
        }
    })
}
