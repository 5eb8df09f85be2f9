/*
 * Wraps a shutter image button, taken from an inflated layout, and switches its icon and rotation
 * to match one of three modes. The autoModeActive flag decides whether enableButton picks the
 * automatic or the manual mode, and enableAutoMode sets that flag. Both paths end in
 * setShutterButtonMode, which changes the drawable and starts or clears the animation.
 * simulateClick fires the button's click and shows the container as pressed for a short time.
 */
package de.priraria.scanner.camera.views

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.priraria.scanner.camera.R

class ShutterButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * True whether auto-shutter is currently active.
     */
    var autoModeActive = true

    init {
        // With this view as root, the layout's children are attached here, so getShutterButton can
        // find the button by id.
        inflate(context, R.layout.bsc_shutter_button, this)
    }

    /**
     * Looks the button up by id on every call and returns null if the layout has no such id, which
     * is why every caller uses safe calls.
     */
    fun getShutterButton(): ImageButton? {
        return findViewById(R.id.bsc_image_button_auto)
    }


    /**
     * The click listeners run first. Then this container, not the inner button, is shown as
     * pressed for delay milliseconds, which is 50 by default.
     */
    fun simulateClick(delay: Long = ANIMATION_FAST_MILLIS) {
        getShutterButton()?.performClick()
        isPressed = true
        invalidate()
        postDelayed({
            // Force a redraw
            invalidate()
            isPressed = false
        }, delay)
    }

    /**
     * Called when all needed WindowInsets have been applied by the intercepting OnApplyWindowInsetsListeners in the
     * hierarchy above this View.
     *
     * Passes the insets on to every child view.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Each child gets the same insets, and they are returned without being consumed.
        for (index in 0 until childCount) {
            getChildAt(index).dispatchApplyWindowInsets(insets)
        }
        return insets
    }

    fun enableButton(isButtonEnabled: Boolean) {
        // Enabled in auto mode gives AUTOMATIC, and enabled in manual mode gives MANUAL. Disabled
        // gives DISABLED whatever the flag says, and the flag is kept, so enabling the button
        // again restores the earlier mode.
        if (isButtonEnabled && autoModeActive) {
            activateAutomaticMode()
        } else if (isButtonEnabled && !autoModeActive) {
            activateManuelMode()
        } else {
            setShutterButtonMode(ShutterButtonMode.DISABLED)
        }
        getShutterButton()?.setEnabled(isButtonEnabled)
    }

    fun enableAutoMode(enabled: Boolean) {
        // Applies the mode at once, without checking whether the button is enabled.
        autoModeActive = enabled
        if (enabled) {
            activateAutomaticMode()
        } else {
            activateManuelMode()
        }
    }

    private fun activateAutomaticMode() {
        setShutterButtonMode(ShutterButtonMode.AUTOMATIC)
    }

    private fun activateManuelMode() {
        setShutterButtonMode(ShutterButtonMode.MANUAL)
    }

    private fun setShutterButtonMode(shutterButtonMode: ShutterButtonMode) {
        when (shutterButtonMode) {
            ShutterButtonMode.MANUAL -> {
                getShutterButton()?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.bsc_shutter_button_manual
                    )
                )
                getShutterButton()?.clearAnimation()
            }
            ShutterButtonMode.AUTOMATIC -> {
                getShutterButton()?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.bsc_shutter_button_auto
                    )
                )
                // fillAfter keeps the rotated end state once the animation finishes, and MANUAL
                // and DISABLED clear it again.
                AnimationUtils.loadAnimation(context, R.anim.rotate).apply {
                    fillAfter = true
                }.also { anim ->
                    getShutterButton()?.startAnimation(anim)
                }
            }
            ShutterButtonMode.DISABLED -> {
                getShutterButton()?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.bsc_shutter_button_disabled
                    )
                )
                getShutterButton()?.clearAnimation()
            }
        }
    }
}
