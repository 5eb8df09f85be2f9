package de.priraria.steuerscan.repository.appconfig

import androidx.lifecycle.LiveData

/**
 * Contract for observing the current app config and requesting a fresh fetch.
 */
interface IAppConfigRepository {
    val whenAppConfigChanged: LiveData<AppConfig>
    fun getAppConfig()
}
