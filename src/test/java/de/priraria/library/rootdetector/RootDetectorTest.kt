/*
 * Checks that RootDetector.isDeviceRooted follows the build tags set through ShadowBuild:
 * release-keys counts as not rooted and test-keys as rooted.
 */
package de.priraria.library.rootdetector

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RootDetectorTest {
    @Test
    fun testKeysBuildIsRootedAndReleaseKeysBuildIsNot() {
        // The tags are changed before each call, so the two checks in one test see two different
        // builds.
        ShadowBuild.setTags("release-keys")
        assertFalse(RootDetector.isDeviceRooted())
        ShadowBuild.setTags("test-keys")
        assertTrue(RootDetector.isDeviceRooted())
    }
}
