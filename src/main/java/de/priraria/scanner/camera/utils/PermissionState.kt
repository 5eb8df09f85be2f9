/*
 * Lists four states a permission can be in, from never asked to granted.
 */
package de.priraria.scanner.camera.utils

enum class PermissionState {
    NEVER_ASKED,
    BLOCKED,
    DENIED,
    GRANTED
}
