/*
 * Reads, replaces and clears the stored cookies as a list of strings.
 */
package de.priraria.webservices.interfaces

interface ICookieHandler {
    fun removeAllCookies()
    var cookies: List<String>
}
