/*
 * Declares a suspend fetch of user settings whose outcome is returned as Resource<Boolean>.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource

interface ISettingsHelper {

    suspend fun fetchUserSettings(): Resource<Boolean>

}
