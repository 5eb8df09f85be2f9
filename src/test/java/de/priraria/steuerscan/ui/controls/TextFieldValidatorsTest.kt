/*
 * Runs the email, required and tax-year validators with the application context, checking that
 * valid input gives VALID and that invalid input gives ERROR, and for the first two validators the
 * German message they return.
 */
package de.priraria.steuerscan.ui.controls

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.priraria.steuerscan.ui.controls.validators.EmailTextFieldValidator
import de.priraria.steuerscan.ui.controls.validators.RequiredTextFieldValidator
import de.priraria.steuerscan.ui.controls.validators.TaxYearFieldValidator
import de.priraria.steuerscan.ui.controls.validators.ValidationStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextFieldValidatorsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun emailFieldRefusesAnAddressWithoutDomain() {
        // isEmptyValid is false, but only non-empty addresses are passed here; the one refused
        // below has no dot after the at sign.
        val validator = EmailTextFieldValidator(app, isEmptyValid = false)
        assertEquals(ValidationStatus.VALID, validator.validate("anna.muster@example.de").status)
        val result = validator.validate("anna.muster@example")
        assertEquals(ValidationStatus.ERROR, result.status)
        assertEquals("Bitte geben Sie eine gültige E-Mail-Adresse ein.", result.message)
    }

    @Test
    fun requiredFieldRefusesEmptyText() {
        val validator = RequiredTextFieldValidator(app)
        assertEquals(ValidationStatus.VALID, validator.validate("Arztrechnung").status)
        // Only the empty string is tried as the refused case.
        val result = validator.validate("")
        assertEquals(ValidationStatus.ERROR, result.status)
        assertEquals("Bitte füllen Sie dieses Feld aus.", result.message)
    }

    @Test
    fun taxYearFieldTakesAYearOrAllYearsAndRefusesOtherText() {
        val validator = TaxYearFieldValidator(app)
        assertEquals(ValidationStatus.VALID, validator.validate("2023").status)
        // Besides a four-digit year, the validator accepts the literal text for all years; a year
        // with a letter in it is an error.
        assertEquals(ValidationStatus.VALID, validator.validate("Alle Jahre").status)
        assertEquals(ValidationStatus.ERROR, validator.validate("20a3").status)
    }
}
