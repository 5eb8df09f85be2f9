/*
 * Compound card view that inflates the hint_card layout into itself and exposes its submit button.
 */
package de.priraria.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

class StorageCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    val button: Button

    init {
        View.inflate(context, R.layout.hint_card, this).apply {
            button = this.findViewById(R.id.bsc_ui_btn_submit)!!
            // Button clicks are forwarded as a click on the card, so listeners set on the card
            // fire.
            button.setOnClickListener {
                performClick()
            }
        }
    }
}
