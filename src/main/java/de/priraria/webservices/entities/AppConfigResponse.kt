/*
 * Serializable app configuration holding common, Android platform and membership settings, each
 * null until filled.
 */
package de.priraria.webservices.entities

import java.io.Serializable

class AppConfigResponse : Serializable {
    var common: CommonInfoResponse? = null
    var androidApp: PlattformInfoResponse? = null
    var membership: MembershipInfoResponse? = null
}
