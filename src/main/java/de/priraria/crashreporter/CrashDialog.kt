/*
 * Enumerates two kinds of crash dialog, GENERIC and SCANNER.
 */
package de.priraria.crashreporter

enum class CrashDialog {
    GENERIC,
    SCANNER
}
