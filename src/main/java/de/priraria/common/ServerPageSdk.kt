/*
 * Maps the page scanning SDK choices to the strings used for the server.
 */
package de.priraria.common

enum class ServerPageSdk(val serverValue: String) {
    Pixelnetica("Pixelnetica scanning-release-2.3.8.aar"),
    Scanner("de.priraria.android.scanner:camera:1.0"),
    None("none");
}
