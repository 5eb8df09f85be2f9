/*
 * Builds an AuthRepository for Koin from the auth service, work service and credentials helper
 * found in the given scope, and ignores any parameters.
 */
package de.priraria.steuerscan.di

import de.priraria.common.ICredentialsHelper
import de.priraria.steuerscan.repository.AuthRepository
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.workservice.IWorkService
import de.priraria.webservices.services.IAuthService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthRepositoryDefinition : (Scope, ParametersHolder) -> IAuthRepository {
    /**
     * Koin throws an error here, instead of returning, if any of the three types has no definition
     * in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IAuthRepository {
        return AuthRepository(
            authService = scope.get<IAuthService>(),
            workService = scope.get<IWorkService>(),
            credentialsHelper = scope.get<ICredentialsHelper>()
        )
    }
}
