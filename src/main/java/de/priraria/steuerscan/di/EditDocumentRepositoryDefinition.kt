/*
 * Koin definition that builds the edit-document repository from the work service and the settings
 * repository, both resolved by type from the scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.EditDocumentRepository
import de.priraria.steuerscan.repository.IEditDocumentRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val EditDocumentRepositoryDefinition: Scope.(ParametersHolder) -> IEditDocumentRepository = {
    EditDocumentRepository(
        workService = get(),
        settingsRepository = get()
    )
}
