/*
 * Creates a new DeleteDocumentTask with no dependencies, exposed through the IDeleteDocumentTask
 * return type the cast gives the lambda; scope and parameters go unused.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.workmanager.delete.DeleteDocumentTask
import de.priraria.steuerscan.workservice.workmanager.delete.IDeleteDocumentTask
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val DeleteDocumentTaskFactory = { _: Scope, _: ParametersHolder ->
    DeleteDocumentTask()
} as (Scope, ParametersHolder
) -> IDeleteDocumentTask
