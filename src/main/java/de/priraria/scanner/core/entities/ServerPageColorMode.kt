/*
 * Maps each page colour mode to the string stored in a page's colourFilter field.
 */
package de.priraria.scanner.core.entities

enum class ServerPageColorMode(val serverValue: String) {
    Original("none"),
    AutoAdjusted("colour")
}
