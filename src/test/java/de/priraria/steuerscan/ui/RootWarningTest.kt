/*
 * Sets the build tags to test-keys, launches OnboardingActivity through AppStart, finds the root
 * warning dialog by its tag and checks that clicking its submit button stores the confirmation
 * flag in the shared preferences file that the test opens by name.
 */
package de.priraria.steuerscan.ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import de.priraria.steuerscan.R
import de.priraria.testing.AppStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper

/** On a test-keys build the start shows the root warning; confirming it stores the confirmation. */
@RunWith(RobolectricTestRunner::class)
class RootWarningTest {
    @Test
    fun rootWarningIsShownAtStartAndConfirmationIsStored() {
        ShadowBuild.setTags("test-keys")
        val start = AppStart()
        val prefs = start.app.getSharedPreferences("SharedPrefExcludeForAutoBackup", Context.MODE_PRIVATE)
        start.launch<OnboardingActivity>().use { scenario ->
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                val dialog = activity.supportFragmentManager.findFragmentByTag(CONFIRM_ROOT_WARNING_DIALOG_TAG) as DialogFragment?
                assertNotNull(dialog)
                // The flag must still be false here, so the later true value can only come from
                // the click.
                assertFalse(prefs.getBoolean(CONFIRMED_ROOT_WARNING, false))
                dialog!!.requireView().findViewById<android.view.View>(R.id.submitButton)!!.performClick()
            }
            // The preference may be written after the click returns, so the test waits for it.
            start.idleUntil { prefs.getBoolean(CONFIRMED_ROOT_WARNING, false) }
            assertTrue(prefs.getBoolean(CONFIRMED_ROOT_WARNING, false))
        }
    }
}
