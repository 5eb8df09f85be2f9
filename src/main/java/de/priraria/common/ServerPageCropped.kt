/*
 * Maps page cropping modes to the strings used for the server.
 */
package de.priraria.common

enum class ServerPageCropped(val serverValue: String) {
    None("none"),
    Automatic("automatic"),
    Manual("manual");
}
