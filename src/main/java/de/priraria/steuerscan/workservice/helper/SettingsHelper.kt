/*
 * Downloads user settings and copies their limits into the settings repository. A non-successful
 * response writes nothing and returns error(false), and exceptions from the request are not caught
 * here.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource
import de.priraria.common.repository.ISettingsRepository
import de.priraria.webservices.services.ISettingService

internal class SettingsHelper(
    private val settingService: ISettingService,
    private val settingsRepository: ISettingsRepository
) : ISettingsHelper {

    override suspend fun fetchUserSettings(): Resource<Boolean> {
        val response = settingService.getUserSettings()
        if (response.isSuccessful) {
            val userSettingsResponse = response.body()

            // Each section is stored only when present, so a null body or section leaves earlier
            // repository values untouched while the call still returns success.
            userSettingsResponse?.dmsSettingsResponse?.let {
                settingsRepository.maxFileUploadBytes.set(it.maxFileSize)
                settingsRepository.allowedMimeTypes.set(it.allowedMimeTypes)
            }

            userSettingsResponse?.dmsUserDiskSpaceResponse
                ?.let { settingsRepository.maxDiskSpace.set(it.maxDiskSpace) }

            return Resource.success(true)
        }

        return Resource.error(false, "Failed to get settings")
    }
}
