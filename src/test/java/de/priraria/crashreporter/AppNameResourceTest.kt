/*
 * Checks that app_name in the test application's resources resolves to the expected app name.
 */
package de.priraria.crashreporter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppNameResourceTest {
    @Test
    fun givenRIdReadsTheAppNameFromTheResourcesApk() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // R here is the crashreporter package's own R class, since no other R is imported.
        assertEquals("Belegscan", context.getString(R.string.app_name))
    }
}
