package de.priraria.steuerscan.ui

import de.priraria.crashreporter.WISOExceptionHandler
import de.priraria.steuerscan.store.AppState
import de.priraria.testing.AppStart
import de.priraria.webservices.entities.MembershipMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.RobolectricTestRunner

/** ScanApp starts; the launcher activity shows the splash screen, which loads the app config from the server and moves on. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun startsAndMovesOnTo(onboardingSeen: Boolean, next: String) {
        val start = AppStart(onboardingSeen)
        // ScanApp has installed its crash handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is WISOExceptionHandler)
        start.launch<OnboardingActivity>().use {
            val store = GlobalContext.get().get<Store<AppState>>()
            // The server's config names the membership mode, the app's default has none.
            assertTrue(start.idleUntil { store.state.onlineState?.appConfig?.membershipMode == MembershipMode.SERVER })
            assertEquals(listOf("splashFragment", next), start.destinations)
        }
    }

    @Test
    fun firstStartGoesFromSplashToOnboarding() = startsAndMovesOnTo(onboardingSeen = false, next = "onboardingFragment")

    @Test
    fun laterStartGoesFromSplashToLogin() = startsAndMovesOnTo(onboardingSeen = true, next = "loginFragment")
}
