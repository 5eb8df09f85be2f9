/*
 * Maps how a page was cropped to the string stored in a page's imageCropped field.
 */
package de.priraria.scanner.core.entities

enum class ServerPageCropped(val serverValue: String) {
    None("none"),
    Automatic("automatic"),
    Manual("manual")
}
