/*
 * Serializable membership settings pairing a MembershipMode with an optional server string.
 */
package de.priraria.webservices.entities

import java.io.Serializable

class MembershipInfoResponse : Serializable {
    var mode: MembershipMode? = null
    var server: String? = null
}
