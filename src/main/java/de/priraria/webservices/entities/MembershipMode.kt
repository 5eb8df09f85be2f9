/*
 * Membership modes used by MembershipInfoResponse.mode.
 */
package de.priraria.webservices.entities

enum class MembershipMode {
    SERVER, LIVE, PRELIVE, TEST, DEV
}
