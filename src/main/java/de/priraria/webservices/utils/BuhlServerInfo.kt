/*
 * Holds one server endpoint and derives its base URLs from it; equality and hashing look only at
 * the host, so entries that differ in port, name or version compare equal.
 */
package de.priraria.webservices.utils

data class BuhlServerInfo @JvmOverloads constructor(
    val scheme: String = "https",
    val host: String,
    val name: String,
    val port: Int = if (scheme == "http") 80 else 443,
    val serverVersion: String
) {

    var isCustomServer: Boolean = false

    val urlWithoutPrefixAndPort
        get() = "$scheme://$host/"

    val urlWithoutPrefix
        get() = "$scheme://$host:$port/"

    val url
        get() = "$scheme://$host:$port/cluster/$sanitizedServerVersion/"

    val displayName
        get() = "$scheme://$host/cluster/$sanitizedServerVersion/"

    /**
     * Keeps only the digits, so a version "2.1-b" gives "21" and the URL path "/cluster/21/".
     */
    private val sanitizedServerVersion
        get() = serverVersion.filter(Char::isDigit)

    override fun equals(other: Any?) = host == (other as? BuhlServerInfo)?.host

    override fun hashCode() = host.hashCode()

    override fun toString() = name
}
