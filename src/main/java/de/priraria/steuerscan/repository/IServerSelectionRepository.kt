/*
 * Contract for reading and changing the DMS mode, the user's membership mode and the selected
 * server, and for listing the server configs to choose from.
 */
package de.priraria.steuerscan.repository

import de.priraria.webservices.entities.DmsInfoResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.utils.BuhlServerInfo

interface IServerSelectionRepository {

    fun setDmsMode(value: DmsInfoResponse.DmsMode)
    fun getDmsMode(): DmsInfoResponse.DmsMode

    var membershipModeByUser: MembershipMode

    val serverConfigs: ArrayList<BuhlServerInfo>
    var selectedServerConfig: BuhlServerInfo
}
