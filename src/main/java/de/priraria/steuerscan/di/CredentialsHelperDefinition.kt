/*
 * Builds the Koin definition for ICredentialsHelper, creating a CredentialsHelper from the
 * Application and settings repository already registered in the graph.
 */
package de.priraria.steuerscan.di

import android.app.Application
import de.priraria.common.CredentialsHelper
import de.priraria.common.ICredentialsHelper
import de.priraria.common.repository.ISettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CredentialsHelperDefinition: Scope.(ParametersHolder) -> ICredentialsHelper = {
    CredentialsHelper(get<Application>(), get<ISettingsRepository>())
}
