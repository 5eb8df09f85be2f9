/*
 * Shutter states, which ShutterButton maps to a drawable and to whether it rotates.
 */
package de.priraria.scanner.camera.views

enum class ShutterButtonMode {
    MANUAL,
    AUTOMATIC,
    DISABLED
}
