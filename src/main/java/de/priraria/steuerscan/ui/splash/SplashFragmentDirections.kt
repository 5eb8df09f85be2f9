/*
 * Factory for the navigation actions leaving the splash destination; the first three wrap a fixed
 * action id with no arguments, and the last two delegate to the onboarding graph's directions.
 */
package de.priraria.steuerscan.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.steuerscan.OnboardingNavGraphDirections
import de.priraria.steuerscan.R

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToOnboardingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingFragment)

    fun actionSplashFragmentToNavNestedLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_nav_nested_login)

    fun actionSplashFragmentToFragmentConfirmLegal(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_fragment_confirm_legal)

    fun actionToNavNestedLogin(): NavDirections = OnboardingNavGraphDirections.actionToNavNestedLogin()

    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections = OnboardingNavGraphDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
