/*
 * Builds the onboarding view model; the onboarding scope invokes this lambda inside scoped, so
 * each scope keeps one instance.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.onboarding.OnboardingViewModel

import org.koin.core.definition.Definition

internal val OnboardingViewModelDefinition: Definition<OnboardingViewModel> =
{
    OnboardingViewModel(
        credentialsHelper = get(),
        authRepository = get(),
        settingsRepository = get(),
        appConfigRepository = get(),
        application = get()
    )
}
