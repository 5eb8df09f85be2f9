package de.priraria.scanner.camera.views

/**
 * The different states of the bsc_snackbar
 */
enum class BscAnalyserState {
    /**
     * Start Timer, manual hint
     */
    START_TIMER_MANUAL_HINT,

    /**
     * Stop Timer, dismiss angle hint
     */
    STOP_TIMER_DISMISS_ANGLE,

    /**
     * Stop Timer, dismiss immediately hint
     */
    STOP_TIMER_DISMISS_IMMEDIATELY,

    /**
     * Angle hint
     */
    ANGLE_HINT,

    /**
     * Dismiss hint
     */
    DISMISS_HINT
}
