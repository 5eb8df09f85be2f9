/*
 * Registers the app's Koin definitions: five named scopes, each filled by the declaration block
 * passed alongside its qualifier, and one view-model factory per screen. Every factory builds its
 * view model by calling get() once per constructor parameter. Koin then resolves each argument by
 * its type when the view model is first requested, not when the module loads. This module must be
 * loaded into Koin before any of these view models or scopes is asked for.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.MainViewModel
import de.priraria.steuerscan.ui.crashreport.CrashReportDetailViewModel
import de.priraria.steuerscan.ui.debug.DebugViewModel
import de.priraria.steuerscan.ui.feedback.LoggingFeedbackViewModel
import de.priraria.steuerscan.ui.filter.FilterChooserViewModel
import de.priraria.steuerscan.ui.filter.FilterViewModel
import de.priraria.steuerscan.ui.legal.ConfirmLegalViewModel
import de.priraria.steuerscan.ui.legal.LegalViewModel
import de.priraria.steuerscan.ui.login.login.LoginViewModel
import de.priraria.steuerscan.ui.login.passwordreset.PasswordResetViewModel
import de.priraria.steuerscan.ui.login.register.RegisterViewModel
import de.priraria.steuerscan.ui.main.details.DetailsViewModel
import de.priraria.steuerscan.ui.main.details.dialogs.categories.CategoryChooserViewModel
import de.priraria.steuerscan.ui.main.details.dialogs.categories.SubCategoryChooserViewModel
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearChooserViewModel
import de.priraria.steuerscan.ui.main.details.forms.EditFormViewModel
import de.priraria.steuerscan.ui.main.overview.OverviewViewModel
import de.priraria.steuerscan.ui.onboarding.OnboardingViewModel
import de.priraria.steuerscan.ui.settings.PreferencesDocumentsByMailViewModel
import de.priraria.steuerscan.ui.settings.PreferencesFunctionsViewModel
import de.priraria.steuerscan.ui.settings.PreferencesHelpViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val viewModelModule = module {
    // The qualifier string is the scope's identity, so a scope created under a differently spelled
    // name would not see the sessionScope definitions.
    val sessionScopeQualifier = named("SESSION_SCOPE")
    scope(sessionScopeQualifier, sessionScope)

    val onboardingScopeQualifier = named("ONBOARDING")
    scope(onboardingScopeQualifier, onboardingScope)

    val createScopeQualifier = named("CREATE_SCOPE")
    scope(createScopeQualifier, createScope)

    val detailsScopeQualifier = named("DETAILS_SCOPE")
    scope(detailsScopeQualifier, detailsScope)

    // Like ONBOARDING, this name lacks the _SCOPE suffix the other three use, so code opening
    // these scopes must match the exact strings.
    val settingsScopeQualifier = named("SETTINGS")
    scope(settingsScopeQualifier, settingsScope)

    // The params argument is ignored, so parameters passed at injection time never reach the
    // constructor. The six get() calls fill the six arguments in order, each by its declared type.
    // An unregistered type fails only when MainViewModel is actually created.
    viewModel<MainViewModel> { params -> MainViewModel(get(), get(), get(), get(), get(), get()) }
    // This plain name means the imported onboarding-package class, not the same-named class
    // registered at the end.
    viewModel<OnboardingViewModel> { params -> OnboardingViewModel(get(), get(), get(), get()) }
    viewModel<RegisterViewModel> { params -> RegisterViewModel(get(), get(), get(), get()) }
    viewModel<LoginViewModel> { params -> LoginViewModel(get(), get(), get()) }
    viewModel<PasswordResetViewModel> { params -> PasswordResetViewModel(get(), get()) }
    viewModel<ConfirmLegalViewModel> { params -> ConfirmLegalViewModel(get(), get()) }
    viewModel<LegalViewModel> { params -> LegalViewModel(get(), get()) }
    // All eleven arguments are resolved by type without a qualifier, so any two parameters of the
    // same type receive the same definition.
    viewModel<OverviewViewModel> { params -> OverviewViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel<DetailsViewModel> { params -> DetailsViewModel(get(), get()) }
    viewModel<FilterChooserViewModel> { params -> FilterChooserViewModel(get()) }
    viewModel<FilterViewModel> { params -> FilterViewModel(get()) }
    viewModel<CategoryChooserViewModel> { params -> CategoryChooserViewModel(get(), get()) }
    viewModel<SubCategoryChooserViewModel> { params -> SubCategoryChooserViewModel(get(), get()) }
    viewModel<CrashReportDetailViewModel> { params -> CrashReportDetailViewModel(get(), get()) }
    viewModel<TaxYearChooserViewModel> { params -> TaxYearChooserViewModel(get(), get()) }
    viewModel<PreferencesHelpViewModel> { params -> PreferencesHelpViewModel(get(), get()) }
    viewModel<PreferencesFunctionsViewModel> { params -> PreferencesFunctionsViewModel(get(), get(), get()) }
    // The underscore form behaves like the params form above, since neither passes the parameters
    // on.
    viewModel<PreferencesDocumentsByMailViewModel> { _ -> PreferencesDocumentsByMailViewModel(get(), get()) }
    viewModel<LoggingFeedbackViewModel> { _ -> LoggingFeedbackViewModel(get()) }
    viewModel<DebugViewModel> { _ -> DebugViewModel(get()) }
    // EditFormViewModel, like every entry here, is built per ViewModel owner and kept in that
    // owner's ViewModelStore across configuration changes.
    viewModel<EditFormViewModel> { _ -> EditFormViewModel(get(), get()) }
    // Distinct from the onboarding package's view model of the same name
    viewModel<de.priraria.steuerscan.ui.OnboardingViewModel> { _ -> de.priraria.steuerscan.ui.OnboardingViewModel(get()) }
}
