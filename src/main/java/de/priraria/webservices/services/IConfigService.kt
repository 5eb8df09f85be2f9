/*
 * Requests the app configuration; the result arrives later through whenAppConfigChanged, not as a
 * return value.
 */
package de.priraria.webservices.services

import androidx.lifecycle.LiveData
import de.priraria.common.Resource
import de.priraria.webservices.entities.AppConfigResponse

interface IConfigService {
    val whenAppConfigChanged: LiveData<Resource<AppConfigResponse>>
    fun getAppConfig()
}
