/*
 * Lets a device-information source render itself as an HTML string.
 */
package de.priraria.crashreporter

interface IDeviceInformation {
    fun toHtmlString(): String
}
