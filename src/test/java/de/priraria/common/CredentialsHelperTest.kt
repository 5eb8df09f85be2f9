/*
 * Checks that CredentialsHelper keeps neither the email nor the password in plain text in the
 * settings. It then checks that a new helper over a new SettingsRepository decrypts both back to
 * the original strings.
 */
package de.priraria.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.priraria.steuerscan.repository.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CredentialsHelperTest {
    @Test
    fun emailAndPasswordAreStoredEncryptedAndGivenBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val settings = SettingsRepository(app)
        CredentialsHelper(app, settings).storeUsernameAndPassword("anna@example.org", "geheim123")

        // The stored values must not contain even part of the plain text.
        assertFalse(settings.email.get().contains("anna"))
        assertFalse(settings.password.get().contains("geheim"))
        // A new helper and repository on the same application can only see what was persisted, not
        // what the first helper held in memory.
        val later = CredentialsHelper(app, SettingsRepository(app))
        assertEquals("anna@example.org", later.decryptedEmail)
        assertEquals("geheim123", later.decryptedPassword)
    }
}
