/*
 * Writes a BooleanPreference and checks two things. A second preference on the same key and helper
 * reads the written value, and the first preference's LiveData reported the default followed by
 * the new value.
 */
package de.priraria.common.repository.preferences

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.repository.SettingsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceTest {
    @Test
    fun settingWrittenReadsBackAndItsLiveDataSeesTheChange() {
        val helper = SettingsHelper.localPrefs(ApplicationProvider.getApplicationContext<Application>())
        val preference = BooleanPreference(helper, "functionsStartWithCamera", false)
        val seen = mutableListOf<Boolean>()
        // observeForever needs no lifecycle owner, and it delivers the current value, the default
        // false, at once.
        preference.liveData().observeForever { seen.add(it) }

        preference.set(true)
        // Runs the main looper so the posted LiveData update is delivered before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // A new instance is used so the value must come from the shared preferences, not from the
        // first object.
        assertTrue(BooleanPreference(helper, "functionsStartWithCamera", false).get())
        assertEquals(listOf(false, true), seen)
    }
}
