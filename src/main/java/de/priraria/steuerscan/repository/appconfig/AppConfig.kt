/*
 * Wraps an optional config response and derives the membership mode and register URL from it,
 * falling back to built-in defaults when the response or its membership data is missing.
 */
package de.priraria.steuerscan.repository.appconfig

import de.priraria.webservices.entities.AppConfigResponse
import de.priraria.webservices.entities.MembershipInfoResponse
import de.priraria.webservices.entities.MembershipMode

class AppConfig(private val appConfigResponse: AppConfigResponse?) {

    val membershipMode : MembershipMode?
        get() {
            return appConfigResponse?.membership?.mode
        }

    val registerUrl : String
        get() {
            // Both getters recompute on each read, so with no server, including the default
            // instance's null response, the default-server URL is returned.
            return if (appConfigResponse?.membership?.server != null) {
                appConfigResponse.membership?.server + REGISTER_PATH
            } else _registerUrl
        }

    private val _registerUrl = DEFAULT_MEMBERSHIP_SERVER + REGISTER_PATH

    fun testGetDefaultMembershipServer() : String {
        return DEFAULT_MEMBERSHIP_SERVER;
    }

    fun testGetRegisterPath() : String {
        return REGISTER_PATH
    }

    companion object {
        val default = AppConfig(null)
    }

}
