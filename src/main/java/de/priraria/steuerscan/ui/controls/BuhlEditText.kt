/*
 * A composite input built from one inflated layout: a title label, an edit field inside a border,
 * an error label and an optional icon button. The edit field's focus listener and text watcher
 * restyle the border and title and switch the button on or off. setButtonColor then tints the
 * button from focus, enablement and current text. Setting errorMessage shows the error label and
 * disables the button while a message is present. Callers reach the button click and editor
 * actions only through the forwarding methods.
 */
package de.priraria.steuerscan.ui.controls

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import de.priraria.common.extensions.hideKeyboard
import de.priraria.steuerscan.R

class BuhlEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val border: ConstraintLayout
    private val titleLabel: AppCompatTextView
    private val editText: AppCompatEditText
    private val errorLabel: AppCompatTextView
    private val addButton: AppCompatImageButton

    var title: String
        get() = titleLabel.text.toString()
        set(value) { titleLabel.text = value }
    var text: String
        get() = editText.text.toString()
        set(value) { editText.setText(value) }
    /**
     * Only the backing field stores the message. The label visibility, the button state and the
     * tint are all derived from it on every assignment.
     */
    var errorMessage: String? = null
        set(value) {
            errorLabel.isVisible = !value.isNullOrEmpty()
            // The button must be enabled or disabled before setButtonColor runs, because the tint
            // reads addButton.isEnabled.
            addButton.isEnabled = value.isNullOrEmpty()
            errorLabel.text = value
            setButtonColor()
            field = value
        }

    init {
        inflate(context, R.layout.control_buhl_edit_text, this)

        // requireViewById throws if the inflated layout lacks the id, so a layout missing any of
        // these five views fails at construction.
        border = requireViewById(R.id.buhl_edit_text_border)
        titleLabel = requireViewById(R.id.buhl_edit_text_title_label)
        editText = requireViewById(R.id.buhl_edit_text_edit_text)
        errorLabel = requireViewById(R.id.buhl_edit_text_error_label)
        addButton = requireViewById(R.id.buhl_edit_text_icon)

        val array = context.obtainStyledAttributes(attrs, R.styleable.BuhlEditText)

        // The XML android:hint attribute becomes the title label text, not a hint inside the edit
        // field.
        val title = array.getString(R.styleable.BuhlEditText_android_hint)
        val text = array.getString(R.styleable.BuhlEditText_android_text)

        titleLabel.text = title
        editText.setText(text)
        val drawable = array.getDrawable(R.styleable.BuhlEditText_android_icon)
        // The button keeps its layout visibility unless an android:icon is given, in which case it
        // is shown with that drawable.
        drawable?.let {
            addButton.visibility = VISIBLE
            addButton.setImageDrawable(it)
        }

        // The styled attribute array must be recycled once all values are read; nothing is read
        // from it after this line.
        array.recycle()

        // The listeners are attached after the initial setText, so the XML text does not pass
        // through the watcher and does not change the button state at startup.
        addOnFocusChangeListener()
        addTextChangeWatcher()
    }

    fun setButtonOnClickListener(listener: OnClickListener) {
        addButton.setOnClickListener(listener)
    }

    private fun addOnFocusChangeListener() {
        editText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                border.background = ContextCompat.getDrawable(context, R.drawable.buhl_edittext_border_focused)
                titleLabel.setTextColor(ContextCompat.getColor(context, R.color.key_color))
            } else {
                border.background = ContextCompat.getDrawable(context, R.drawable.buhl_edittext_border)
                titleLabel.setTextColor(ContextCompat.getColor(context, R.color.buhl_blue))
            }
            // Gaining focus enables the button and losing it disables it, overriding whatever the
            // text watcher or errorMessage last set.
            addButton.isEnabled = hasFocus
            setButtonColor(hasFocus)
        }
    }

    private fun addTextChangeWatcher() {
        editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable also counts as non-empty here. For example, a single space
                // enables the button, though setButtonColor still tints it light because the text
                // is blank.
                addButton.isEnabled = s?.isEmpty() != true
                setButtonColor()
            }
        })
    }

    /**
     * The tint is chosen in this order. An explicit loss of focus gives iceberg blue, an enabled
     * button with non-blank text gives key_color, and anything else gives key_color_light. A null
     * argument skips the focus case.
     */
    private fun setButtonColor(hasFocus: Boolean? = null) {
        if(hasFocus == false) {
            addButton.setColorFilter(ContextCompat.getColor(this.context, R.color.iceberg_blue))
        } else if(addButton.isEnabled && !editText.text.isNullOrBlank()) {
            addButton.setColorFilter(ContextCompat.getColor(this.context, R.color.key_color))
        } else {
            addButton.setColorFilter(ContextCompat.getColor(this.context, R.color.key_color_light))
        }
    }

    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener?) {
        editText.setOnEditorActionListener(onEditorActionListener)
    }

    /**
     * By default focus is cleared as well, which runs the focus listener and restores the
     * unfocused border, title colour and button state.
     */
    fun hideKeyboard(clearFocus: Boolean = true) {
        context?.let {
            it.hideKeyboard(editText)
        }

        if(clearFocus) editText.clearFocus()
    }
}
