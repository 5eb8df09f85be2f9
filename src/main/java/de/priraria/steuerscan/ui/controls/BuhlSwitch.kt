/*
 * A Switch that can change its checked state without notifying its listener.
 */
package de.priraria.steuerscan.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.Switch

class BuhlSwitch : Switch {
    /**
     * Holds the most recently set listener so that silentSetChecked can put it back after
     * detaching it.
     */
    private var myListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet? = null): super(context, attrs)

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        myListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    /**
     * Detaching the listener before setting isChecked suppresses the change callback; the stored
     * listener is then reattached. If none was set, it stays null.
     */
    fun silentSetChecked(checked: Boolean) {
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(myListener)
    }
}
