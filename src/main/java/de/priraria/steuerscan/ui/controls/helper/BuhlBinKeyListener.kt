package de.priraria.steuerscan.ui.controls.helper

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * A delete key-down event empties this field and moves focus to the previous field; every
 * delete-key event is consumed by returning true.
 */
class BuhlBinKeyListener(private val previousEditText: EditText): View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                (v as EditText).setText("")
                previousEditText.requestFocus()
            }
            return true
        }
        return false
    }

}
