/*
 * Builds a SettingsHelper for Koin from two dependencies fetched out of the calling scope by type,
 * following the constructor's parameter order.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.ISettingsHelper
import de.priraria.steuerscan.workservice.helper.SettingsHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsHelperDefinition : Function2<Scope, ParametersHolder, ISettingsHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ISettingsHelper {
        // A missing definition for either type fails the whole resolution.
        return SettingsHelper(
            scope.get(), //ISettingService
            scope.get(), //ISettingRepository
        )
    }
}
