/*
 * Exposes the two navigation actions reachable from the crash-report screen by delegating to the
 * onboarding graph's directions. The private constructor leaves only the companion functions
 * usable.
 */
package de.priraria.steuerscan.ui.crashreport

import androidx.navigation.NavDirections
import de.priraria.steuerscan.OnboardingNavGraphDirections

class CrashReportDetailFragmentDirections private constructor() {
    companion object {
        fun actionToNavNestedLogin(): NavDirections =
            OnboardingNavGraphDirections.actionToNavNestedLogin()

        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
            OnboardingNavGraphDirections.actionToCrashReportDetailFragment(scopeId)
    }
}
