/*
 * Intercepts online-state actions in a ReKotlin store and then passes every action, handled or
 * not, to the next handler. Anonymous login updates the credentials helper synchronously.
 * Initial-load and app-config-changed actions launch coroutines on the main dispatcher that work
 * out whether the membership is live and dispatch a follow-up action. Biometric, credential and
 * network facts are gathered once into a single loaded action, so these follow-ups reach the store
 * after the triggering action.
 */
package de.priraria.steuerscan.store.middleware

import de.priraria.common.ICredentialsHelper
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.repository.IBiometricsRepository
import de.priraria.steuerscan.repository.IServerSelectionRepository
import de.priraria.steuerscan.repository.appconfig.AppConfig
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.tools.INetworkStateHelper
import de.priraria.webservices.entities.MembershipMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.rekotlin.DispatchFunction
import org.rekotlin.Dispatchable
import org.rekotlin.Middleware

class OnlineStateMiddleware(
    private val credentialsHelper: ICredentialsHelper,
    private val biometricsRepository: IBiometricsRepository,
    private val serverSelectionRepository: IServerSelectionRepository,
    private val networkStateHelper: INetworkStateHelper,
) {

    /**
     * Shared by both launching branches, so all follow-up dispatches run on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    val onlineStateMiddleware: Middleware<AppState> = { dispatch, _ ->
        { handler ->
            { action ->
                when (action) {
                    is OnlineStateActions.LoginAsAnonymous -> {
                        credentialsHelper.setLoginStateAnonymous()

                        logOpInfo("STORE ACTION: ${action.javaClass.canonicalName}")
                    }
                    is OnlineStateActions.LoadInitialOnlineState -> {
                        loadInitialOnlineState(dispatch, action.appConfig)
                        logOpInfo("STORE ACTION: ${action.javaClass.canonicalName}")
                    }
                    is OnlineStateActions.AppConfigChanged -> {
                        scope.launch {
                            // Re-evaluated against the new config, e.g. user mode SERVER with
                            // config mode LIVE dispatches true.
                            dispatch(OnlineStateActions.UserCurrentMembershipChanged(isCurrentMembershipLive(action.appConfig)))
                        }
                        logOpInfo("STORE ACTION: ${action.javaClass.canonicalName}")
                    }
                }
                // Called unconditionally so reducers still receive the actions this middleware
                // reacts to.
                handler(action)
            }

        }
    }

    private fun loadInitialOnlineState(dispatch: DispatchFunction, appConfig: AppConfig?) {
        scope.launch {

            val action = OnlineStateActions.InitialOnlineStateLoaded(
                biometricsRepository.fingerprintLoginIsDeviceSupported,
                biometricsRepository.canAuthenticateViaBiometrics,
                isCurrentMembershipLive(appConfig),
                credentialsHelper.credentialsExist(),
                networkStateHelper.networkAvailable,
                networkStateHelper.isWifiConnected()
            )

            // On an exception the same action is dispatched once more after 250 ms, and a second
            // failure escapes the coroutine.
            try {
                dispatch(action)
            } catch (e: Exception) {
                // retry once after a short delay
                delay(250)
                dispatch(action)
            }
        }
    }

    /**
     * For example, user mode SERVER with a null config yields false, while user mode LIVE yields
     * true whatever the config says.
     */
    private fun isCurrentMembershipLive(appConfig: AppConfig?): Boolean {
        // in SERVER mode the membership mode from the app config decides
        return if (serverSelectionRepository.membershipModeByUser == MembershipMode.SERVER) {
            appConfig?.membershipMode == MembershipMode.LIVE
        } else {
            serverSelectionRepository.membershipModeByUser == MembershipMode.LIVE
        }

    }
}
