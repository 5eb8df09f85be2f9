/*
 * Puts the length filter and the emoji filter on a plain EditText and checks which text is left
 * after typed and appended input.
 */
package de.priraria.steuerscan.ui.controls

import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputFiltersTest {
    private val field = EditText(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun maxCharFilterCutsAPasteAt255Characters() {
        field.filters = arrayOf(editTextMaxChar)
        field.setText("a".repeat(250))
        field.text.append("bcdefghijk")
        // With 250 characters present, only 5 of the 10 appended fit, giving bcdef; the x added
        // after that is refused, so the length stays 255.
        assertEquals("a".repeat(250) + "bcdef", field.text.toString())
        field.text.append("x")
        assertEquals(255, field.text.length)
    }

    @Test
    fun emojiFilterDropsEmojiAndKeepsTheRest() {
        field.filters = arrayOf(editTextFilterEmoji)
        field.setText("Taxi 🚕 zum Flughafen ❤️ 12,50 €")
        // Both emoji go, while the spaces around them, the comma and the euro sign stay, leaving
        // two spaces in a row each time.
        assertEquals("Taxi  zum Flughafen  12,50 €", field.text.toString())
    }
}
