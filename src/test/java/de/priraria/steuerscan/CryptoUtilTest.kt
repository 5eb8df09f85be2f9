/*
 * Checks under Robolectric that CryptoUtil turns a string into a stored form that does not contain
 * the plain text, and that decrypting that form with the same context gives the original string
 * back.
 */
package de.priraria.steuerscan

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.CryptoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CryptoUtilTest {
    @Test
    fun encryptedTextDecryptsBackAndIsNotStoredPlain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val stored = CryptoUtil.encryptString(app, "geheim123")

        assertFalse(stored.contains("geheim123"))
        assertEquals("geheim123", CryptoUtil.decryptString(app, stored))
    }
}
