/*
 * Fetches the user's settings as a raw Retrofit response for callers to check.
 */
package de.priraria.webservices.services

import de.priraria.common.DMSUserSettingsResponse
import retrofit2.Response

interface ISettingService {
    suspend fun getUserSettings(): Response<DMSUserSettingsResponse>
}
