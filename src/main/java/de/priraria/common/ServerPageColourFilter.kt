/*
 * Maps page colour filter choices to the strings used for the server.
 */
package de.priraria.common

enum class ServerPageColourFilter(val serverValue: String) {
    NoBinarization("none"),
    BWBinarization("black and white"),
    GrayBinarization("grey shades"),
    ColourBinarization("colour");
}
