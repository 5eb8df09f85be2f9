/*
 * Hosts a BuhlEditText inside a settings-list entry and passes click, editor-action and error
 * handling to it. The view is only found in onBindViewHolder, so text, setError and clear do
 * nothing before the first bind. The editor-action listener is kept in its own field and applied
 * again by the buhlEditText setter, so it reaches the view whether it is set before or after
 * binding.
 */
package de.priraria.steuerscan.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.controls.BuhlEditText

class PreferenceEditText @JvmOverloads constructor(
    val listener: View.OnClickListener,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    var buhlEditText: BuhlEditText? = null
        set(value) {
            field = value
            value?.setOnEditorActionListener(onEditorActionListener)
        }

    init {
        widgetLayoutResource = R.layout.preference_edit_text
        isIconSpaceReserved = false
    }

    /**
     * Null until the first bind, and also when the view has no text.
     */
    val text get() = buhlEditText?.text

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Each bind replaces the stored view, which runs the setter and so puts the editor-action
        // listener on the new view.
        this.buhlEditText = holder.itemView.findViewById(R.id.preference_edit_text_buhl_edit_text)
        buhlEditText?.setButtonOnClickListener(listener)
    }


    fun setError(message: String?) {
         this.buhlEditText?.errorMessage = message
    }

    fun clear() {
        buhlEditText?.also {
            it.hideKeyboard()
            it.text = ""
        }
    }

    var onEditorActionListener: TextView.OnEditorActionListener? = null
        set(value) {
            field = value
            buhlEditText?.setOnEditorActionListener(value)
        }

}
