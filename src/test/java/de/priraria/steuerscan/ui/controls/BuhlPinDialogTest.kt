/*
 * Shows the PIN dialog in a bare AppCompatActivity and types six digits, one character at a time,
 * into whichever field has the focus. It checks that submit stays disabled until the sixth digit,
 * that enteredPin joins the digits in order and that a submit click reports Submit through
 * onResult.
 */
package de.priraria.steuerscan.ui.controls

import android.app.Application
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import de.priraria.steuerscan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuhlPinDialogTest {
    @Test
    fun typedDigitsMoveOnFieldByFieldAndSubmitReportsTheCode() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup runs onCreate, because AppCompat views
        // need an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = BuhlPinDialog.newInstance("Code", "Bitte Code eingeben", "Hilfe", "Senden", "Abbrechen")
        val results = mutableListOf<BuhlPinDialog.BuhlDialogResult>()
        dialog.onResult = { results.add(it) }
        dialog.show(activity.supportFragmentManager, "pin")
        // show only schedules the transaction; executing it now creates the dialog and its views,
        // so the focus and binding used below exist.
        activity.supportFragmentManager.executePendingTransactions()

        // Each digit goes to the field that has the focus; the watcher moves the focus on.
        "12345".forEach { (dialog.dialog!!.currentFocus as EditText).append(it.toString()) }
        // After five digits the button is still off.
        assertFalse(dialog.binding.btnDialogPinSubmit.isEnabled)
        (dialog.dialog!!.currentFocus as EditText).append("6")
        assertTrue(dialog.binding.btnDialogPinSubmit.isEnabled)
        assertEquals("123456", dialog.enteredPin)

        dialog.binding.btnDialogPinSubmit.performClick()
        assertEquals(listOf(BuhlPinDialog.BuhlDialogResult.Submit), results)
    }
}
