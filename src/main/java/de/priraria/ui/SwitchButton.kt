/*
 * Compound toggle view whose switch, track background and label follow the checked and enabled
 * state. The configuration and isChecked setters, isEnabled and init all call one shared redraw
 * routine, which keeps the visuals in step with the fields.
 */
package de.priraria.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val label: TextView
    private val switchTrack: FrameLayout
    private val switch: Switch

    var configuration: SwitchButtonConfiguration? = null
        set(value) {
            field = value
            changeVisualComponentsToCheckedState()
            // Re-applies the current enabled state so a changed disabledAlpha takes effect at
            // once.
            isEnabled(isEnabled)
        }

    var isChecked: Boolean = false
        set(value) {
            field = value
            changeVisualComponentsToCheckedState()
        }

    init {
        View.inflate(context, R.layout.switch_button, this).apply {
            label = findViewById(R.id.switch_button_label)!!
            switchTrack = findViewById(R.id.switch_button_track)!!
            switch = findViewById(R.id.switch_button_switch)!!
            // Switch clicks are forwarded as clicks on this view; isChecked itself is left to the
            // caller.
            switch.setOnClickListener { performClick() }
        }
        changeVisualComponentsToCheckedState()
    }

    fun isEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        switch.isEnabled = isEnabled
        // A disabled view fades to the configuration's disabledAlpha, or to 0.5 when the
        // configuration or its value is null.
        alpha = when {
            isEnabled -> 1f
            else -> configuration?.disabledAlpha ?: 0.5f
        }
        changeVisualComponentsToCheckedState()
    }

    private fun changeVisualComponentsToCheckedState() {
        switch.isChecked = isChecked
        val drawableRes =
            when {
                // The active track appears only when the view is checked and enabled, so a checked
                // but disabled view shows the inactive track.
                isChecked && isEnabled -> R.drawable.switch_button_track_active
                else -> {
                    R.drawable.switch_button_track_inactive
                }
            }
        switchTrack.background = context.getDrawable(drawableRes)
        label.text =
            if (isChecked) configuration?.activeLabel
            else configuration?.inactiveLabel
    }
}
