/*
 * Passes the user settings request straight to the work service and returns its Resource
 * unchanged.
 */
package de.priraria.steuerscan.repository

import de.priraria.common.Resource
import de.priraria.steuerscan.workservice.IWorkService

class DmsSettingsRepository(private val workService: IWorkService) : IDmsSettingsRepository {

    override suspend fun fetchUserSettings(): Resource<Boolean?> = workService.fetchUserSettings()
}
