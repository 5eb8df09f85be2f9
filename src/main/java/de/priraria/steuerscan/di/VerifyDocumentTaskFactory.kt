/*
 * Creates a new VerifyDocumentTask with no dependencies, typed as IVerifyDocumentTask through the
 * cast on the lambda; scope and parameters are not used.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.workmanager.verify.IVerifyDocumentTask
import de.priraria.steuerscan.workservice.workmanager.verify.VerifyDocumentTask
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val VerifyDocumentTaskFactory = { _: Scope, _: ParametersHolder ->
    VerifyDocumentTask()
} as (Scope, ParametersHolder
) -> IVerifyDocumentTask
