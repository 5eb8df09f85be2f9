/*
 * Tracks whether the device is online and whether a Wi-Fi or Ethernet network with usable internet
 * is up, and pushes every change into the shared Store as a DeviceIsOnline action. Construction
 * gets the ConnectivityManager, registers a network callback, then reads the starting state
 * straight from the manager. The callback sets the online flag on availability or loss, rechecks
 * Wi-Fi by scanning all networks, and dispatches on the main dispatcher. The Wi-Fi check chains
 * three tests: each network's transport type, then its connection state, then capability checks
 * that depend on the API level.
 */
package de.priraria.steuerscan.tools

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store
import timber.log.Timber

class NetworkStateHelper(val application: Application) : INetworkStateHelper, KoinComponent {

    /**
     * Main-dispatcher scope, so that logging and store dispatches started from the network
     * callback run on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    override val networkAvailable: Boolean get() = _networkAvailable

    private var connectivityManager: ConnectivityManager
    private var _networkAvailable: Boolean
    /**
     * Set at init and again in each callback; true only when isWifiConnected found a qualifying
     * network.
     */
    internal var _wifiAvailable = false
    private val networkCallback: ConnectivityManager.NetworkCallback
    internal val store: Store<AppState> by inject()

    init {
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Both handlers set the online flag at once, before launching. The coroutine reads
        // _wifiAvailable only when it runs, so a later callback may already have changed the value
        // it dispatches.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _networkAvailable = true
                _wifiAvailable = isWifiConnected()
                scope.launch {
                    logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} networkCallback onAvailable, _wifiAvailable: $_wifiAvailable")
                    store.dispatch(OnlineStateActions.DeviceIsOnline(true, _wifiAvailable))
                }
            }

            override fun onLost(network: Network) {
                _networkAvailable = false
                _wifiAvailable = isWifiConnected()
                scope.launch {
                    logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} networkCallback onLost, _wifiAvailable: $_wifiAvailable")
                    store.dispatch(OnlineStateActions.DeviceIsOnline(false, _wifiAvailable))
                }
            }
        }

        // Check every network change
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 only the default network is followed, so onLost means the default
            // network went away.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            // Older versions watch every network matching a plain request. Here onLost fires per
            // network, so the flag can read false while another network is still up.
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }

        // The starting state is read after registration; a null activeNetworkInfo (no active
        // network) gives false.
        _networkAvailable = connectivityManager.activeNetworkInfo?.isConnected ?: false
        _wifiAvailable = isWifiConnected()
        logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} init: $_networkAvailable --- $_wifiAvailable")
    }

    /**
     * Returns true at the first network that passes isWifiNetworkReachable. Networks whose
     * capabilities or info are null are skipped, and with no networks at all the result is false.
     */
    override fun isWifiConnected(): Boolean {
        connectivityManager.allNetworks.forEach { network ->
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            val networkInfo = connectivityManager.getNetworkInfo(network)
            logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} isWifiConnected(): $networkCapabilities --- $networkInfo")
            if (networkCapabilities != null && networkInfo != null && isWifiNetworkReachable(networkCapabilities, networkInfo)) {
                logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} isWifiConnected(): " + true)
                return true
            }
        }
        logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} isWifiConnected(): " + false)
        return false
    }

    /**
     * Example: an Ethernet network that is CONNECTED, with INTERNET and VALIDATED on API 26, gives
     * true. A cellular-only network gives false whatever its state.
     */
    private fun isWifiNetworkReachable(capabilities: NetworkCapabilities, info: NetworkInfo): Boolean {
        val wifiOrCable = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} isWifiNetworkReachable(): $wifiOrCable")
        return wifiOrCable && isNetworkReachable(capabilities, info)
    }

    private fun isNetworkReachable(capabilities: NetworkCapabilities, info: NetworkInfo): Boolean {
        val detailedState = info.detailedState
        // CONNECTING also counts, so a network still coming up passes if its capabilities already
        // qualify.
        val isConnectedOrConnecting = (
                detailedState === NetworkInfo.DetailedState.CONNECTED
                        || detailedState === NetworkInfo.DetailedState.CONNECTING)

        // The requirements tighten with the API level. From P: INTERNET, VALIDATED, and either
        // NOT_SUSPENDED or FOREGROUND. From M to below P: INTERNET and VALIDATED. Older: INTERNET
        // only.
        val hasCapability: Boolean = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                        || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND))
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            else -> {
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        }

        Timber.v("isNetworkReachable:isConnectedOrConnecting=$isConnectedOrConnecting" +
                ",hasCapability=$hasCapability" +
                ",NOT_SUSPENDED=${capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)}" +
                ",FOREGROUND=${capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND)}")
        logOpInfo("OnlineStateSearch","${System.currentTimeMillis()} isNetworkReachable(): $isConnectedOrConnecting --- $hasCapability")
        // Both parts must hold; a validated network in a DISCONNECTED state still gives false.
        return isConnectedOrConnecting && hasCapability
    }
}
