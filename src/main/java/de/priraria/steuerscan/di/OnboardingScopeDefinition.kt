package de.priraria.steuerscan.di

import org.koin.dsl.ScopeDSL

/**
 * Registers the onboarding view model as a scoped instance of the enclosing scope.
 */
internal val OnboardingScopeDefinition: ScopeDSL.() -> Unit = {
    scoped { OnboardingViewModelDefinition(this, it) }
}
