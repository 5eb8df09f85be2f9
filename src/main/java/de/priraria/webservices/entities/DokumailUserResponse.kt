/*
 * Holds a single read-only, nullable mailbox address.
 */
package de.priraria.webservices.entities

class DokumailUserResponse {
    val mailboxAddress: String? = null
}
