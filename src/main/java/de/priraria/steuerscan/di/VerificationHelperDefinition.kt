/*
 * Creates a VerificationHelper from three scope-resolved collaborators, the IOnlineHelper among
 * them coming from whatever definition the scope binds for that interface.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.IVerificationHelper
import de.priraria.steuerscan.workservice.helper.VerificationHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerificationHelperDefinition : Function2<Scope, ParametersHolder, IVerificationHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IVerificationHelper {
        // Arguments resolve in order; any failed lookup propagates out of invoke.
        return VerificationHelper(
            scope.get(), //IDocumentService
            scope.get(), //IOnlineHelper
            scope.get(), //IDocumentManager
        )
    }
}
