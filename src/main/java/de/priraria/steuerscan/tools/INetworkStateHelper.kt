/*
 * Abstraction over network state: general availability and whether Wi-Fi is connected.
 */
package de.priraria.steuerscan.tools

interface INetworkStateHelper {
    val networkAvailable: Boolean

    fun isWifiConnected(): Boolean
}
