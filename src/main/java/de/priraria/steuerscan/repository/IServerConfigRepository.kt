/*
 * Read-only view of the configured DMS mode, membership mode and server; ServerSelectionRepository
 * implements it together with IServerSelectionRepository.
 */
package de.priraria.steuerscan.repository

import de.priraria.webservices.entities.DmsInfoResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.utils.BuhlServerInfo

interface IServerConfigRepository {
    fun getConfiguredDmsMode(): DmsInfoResponse.DmsMode
    fun getConfiguredMembershipMode(): MembershipMode
    fun getConfiguredServer(): BuhlServerInfo
}
