/*
 * Reports connectivity from the AppState held in the injected rekotlin Store, and reports the
 * wifi-only upload setting. The verify functions suspend and re-check every DELAY milliseconds
 * until their condition holds. They then always return success(true); they never return a failure.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource
import de.priraria.common.logOpInfo
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.tools.INetworkStateHelper
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class OnlineHelper(
    private val networkStateHelper: INetworkStateHelper,
    private val settingsRepository: ISettingsRepository
) : IOnlineHelper, KoinComponent {


    private val store: Store<AppState> by inject()

    /**
     * A missing onlineState counts as online here, but as no wifi in isWifiConnected below.
     */
    override val isOffline: Boolean
        get() = store.state.onlineState?.isAppOnline == false

    override val isWifiConnected: Boolean
        get() = store.state.onlineState?.hasAppWifi == true

    override val uploadOnlyOverWifi: Boolean
        get() = settingsRepository.shouldUploadOnlyWifi.get()


    override suspend fun verifyOnline(): Resource<Boolean> {
        logOpInfo("OnlineHelper verifyOnline() called")

        while (isOffline) {
            // does nothing until online state changes
            delay(DELAY)
        }
        return Resource.success(true)
    }

    override suspend fun verifyWifi(): Resource<Boolean> {
        logOpInfo("OnlineHelper verifyWifi() called")

        // If wifi-only upload is switched off, this returns at once whatever the wifi state is.
        while (!isWifiConnected && uploadOnlyOverWifi) {
            // does nothing until wifi is available
            delay(DELAY)
        }
        return Resource.success(true)
    }


}
