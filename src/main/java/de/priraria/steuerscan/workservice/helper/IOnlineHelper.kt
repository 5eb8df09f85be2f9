/*
 * Exposes connectivity state as properties, plus suspend checks that confirm being online or on
 * Wi-Fi, each returning Resource<Boolean>.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource

interface IOnlineHelper {
    val uploadOnlyOverWifi: Boolean
    val isWifiConnected: Boolean
    val isOffline: Boolean
    suspend fun verifyOnline(): Resource<Boolean>
    suspend fun verifyWifi(): Resource<Boolean>
}
