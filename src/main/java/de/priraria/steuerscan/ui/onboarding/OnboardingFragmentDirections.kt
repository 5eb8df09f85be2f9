/*
 * Supplies NavDirections for leaving the onboarding screen, built only through the companion since
 * the constructor is private.
 */
package de.priraria.steuerscan.ui.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.steuerscan.OnboardingNavGraphDirections
import de.priraria.steuerscan.R

class OnboardingFragmentDirections private constructor() {
  companion object {
    fun actionOnboardingFragmentToNavNestedLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingFragment_to_nav_nested_login)

    fun actionOnboardingFragmentToFragmentConfirmLegal(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingFragment_to_fragment_confirm_legal)

    /**
     * These two delegate to the onboarding graph's global actions rather than wrapping an action
     * id here; the crash report action carries scopeId.
     */
    fun actionToNavNestedLogin(): NavDirections =
        OnboardingNavGraphDirections.actionToNavNestedLogin()

    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        OnboardingNavGraphDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
