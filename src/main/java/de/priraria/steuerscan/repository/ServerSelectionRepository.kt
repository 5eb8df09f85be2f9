/*
 * Stores the DMS mode, membership mode and server as name strings in ISettingsRepository and turns
 * them back into typed values on read. Both modes are parsed with valueOf, and the server is found
 * by matching its name against the BuildConfig server list. Only the resolved server is cached;
 * assigning selectedServerConfig writes the new name and clears that cache.
 */
package de.priraria.steuerscan.repository

import de.priraria.common.repository.ISettingsRepository
import de.priraria.webservices.BuildConfig
import de.priraria.webservices.entities.DmsInfoResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.utils.BuhlServerInfo

/**
 * Repository that holds information about the chosen server. Also provides information about all available servers as a list.
 */
class ServerSelectionRepository(private val settingsRepository: ISettingsRepository) :
    IServerSelectionRepository, IServerConfigRepository {

    // Cache of the configured server
    private var _configuredServer: BuhlServerInfo? = null

    override fun getDmsMode(): DmsInfoResponse.DmsMode {
        return getConfiguredDmsMode()
    }

    override fun setDmsMode(value: DmsInfoResponse.DmsMode) {
        settingsRepository.dmsMode.set(value.name)
    }

    override fun getConfiguredDmsMode(): DmsInfoResponse.DmsMode {
        // Any failure while reading or parsing, such as a stored name that is not a DmsMode
        // constant, falls back to SERVER.
        return try {
            val dmsModeString = settingsRepository.dmsMode.get()
            DmsInfoResponse.DmsMode.valueOf(dmsModeString)
        } catch (e: Exception) {
            DmsInfoResponse.DmsMode.SERVER
        }
    }

    override var membershipModeByUser: MembershipMode
        get() {
        return getConfiguredMembershipMode()
    }

    set(value) {
        val membershipModeString = settingsRepository.membershipMode
        membershipModeString.set(value.name)
    }

    override fun getConfiguredMembershipMode(): MembershipMode {
        // Same fallback as for the DMS mode: a stored value that cannot be parsed yields
        // MembershipMode.SERVER.
        return try {
            val membershipModeString = settingsRepository.membershipMode.get()
            MembershipMode.valueOf(membershipModeString)
        } catch (e: Exception) {
            MembershipMode.SERVER
        }
    }

    override val serverConfigs: ArrayList<BuhlServerInfo>
        get() {
        // A new ArrayList is built from BuildConfig on each access, so changes a caller makes to
        // the list do not carry over to later reads.
        return getServerInfoList()
    }

    override fun getConfiguredServer(): BuhlServerInfo {
        // The result is cached after the first successful lookup, so later calls do not read the
        // setting again until the selected server is changed.
        if (_configuredServer == null) {
            // Each match overwrites the cache, so with duplicate names the last one wins; no match
            // leaves it null and the throw below fires.
            serverConfigs.forEach { server ->
                if (server.name == settingsRepository.serverConfig.get()) {
                    _configuredServer = server
                }
            }
        }
        return _configuredServer
            ?: throw AssertionError("The list of servers MUST contain the configured server")
    }

    override var selectedServerConfig: BuhlServerInfo
        get() {
        return getConfiguredServer()
    }

    set(value) {
        settingsRepository.serverConfig.set(value.name)
        // Clearing the cache makes getConfiguredServer resolve the newly stored name on its next
        // call.
        _configuredServer = null
    }

    private fun getServerInfoList(): ArrayList<BuhlServerInfo> {
        return BuildConfig.BUHL_SERVER_CONFIGS.toCollection(arrayListOf())
    }

    fun testSetConfiguredServer(server: BuhlServerInfo) {
        // Sets the cache directly without writing the setting; it holds until selectedServerConfig
        // is next assigned.
        _configuredServer = server
    }
}
