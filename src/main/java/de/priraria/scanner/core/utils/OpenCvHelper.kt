package de.priraria.scanner.core.utils

import timber.log.Timber

/**
 * Loads the native library needed by the NDK methods
 */
fun initNdk() {
    Timber.tag("scanner_init").d("initNativeLib")
    // Must run before any native method is called, or those calls fail to link.
    System.loadLibrary("native-lib")
}
