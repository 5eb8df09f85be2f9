/*
 * Builds an ImageRepository for Koin with only the data manager, resolved from the scope;
 * parameters passed at injection are ignored.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.repository.IImageRepository
import de.priraria.steuerscan.repository.ImageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageRepositoryDefinition : (Scope, ParametersHolder) -> IImageRepository {
    /**
     * Throws if no data manager is defined in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IImageRepository {
        return ImageRepository(
            dataManager = scope.get<IDataManager>()
        )
    }
}
