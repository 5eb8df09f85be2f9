/*
 * Builds a DmsSettingsRepository for Koin whose only dependency, the work service, comes from the
 * scope; passed parameters are ignored.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.DmsSettingsRepository
import de.priraria.steuerscan.repository.IDmsSettingsRepository
import de.priraria.steuerscan.workservice.IWorkService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DmsSettingsRepositoryDefinition : (Scope, ParametersHolder) -> IDmsSettingsRepository {
    /**
     * Constructs a new repository each time it is invoked.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDmsSettingsRepository {
        return DmsSettingsRepository(
            workService = scope.get<IWorkService>()
        )
    }
}
