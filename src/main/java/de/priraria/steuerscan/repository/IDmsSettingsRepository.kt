/*
 * Contract for a suspending fetch of user settings, returning a nullable Boolean inside Resource.
 */
package de.priraria.steuerscan.repository

import de.priraria.common.Resource

interface IDmsSettingsRepository {

    suspend fun fetchUserSettings(): Resource<Boolean?>
}
