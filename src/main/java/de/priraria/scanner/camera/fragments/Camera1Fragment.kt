package de.priraria.scanner.camera.fragments

/**
 * Outcome of trying to switch the focus mode.
 */
private const val FOCUS_MODE_CHANGED = 0
private const val FOCUS_MODE_UNCHANGED = 1
private const val FOCUS_MODE_UNSUPPORTED = 2

/**
 * Camera1 focus mode strings: continuous while previewing, auto for a single shot.
 */
private const val FOCUS_MODE_CONTINUOUS = "continuous-video"
private const val FOCUS_MODE_SHOT = "auto"
