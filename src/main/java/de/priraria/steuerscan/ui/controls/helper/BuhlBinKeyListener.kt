package de.priraria.steuerscan.ui.controls.helper

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * Any delete-key event empties this field, moves focus to the previous field and is consumed by
 * returning true.
 */
class BuhlBinKeyListener(private val previousEditText: EditText): View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            (v as EditText).setText("")
            previousEditText.requestFocus()
            return true
        }
        return false
    }

}
