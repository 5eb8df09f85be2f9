/*
 * Exposes two onboarding graph actions as static factories: nested login, and crash report detail
 * taking a scope id. The private constructor rules out instances.
 */
package de.priraria.steuerscan.ui.legal

import androidx.navigation.NavDirections
import de.priraria.steuerscan.OnboardingNavGraphDirections

// Delegates to the global actions of the onboarding nav graph

class ConfirmLegalFragmentDirections private constructor() {

    companion object {
        fun actionToNavNestedLogin(): NavDirections =
                OnboardingNavGraphDirections.actionToNavNestedLogin()

        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
            OnboardingNavGraphDirections.actionToCrashReportDetailFragment(scopeId)
    }
}
