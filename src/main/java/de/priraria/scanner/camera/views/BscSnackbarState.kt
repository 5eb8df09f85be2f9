package de.priraria.scanner.camera.views

/**
 * The different states of the bsc_snackbar
 */
enum class BscSnackbarState {
    /**
     * Declaration order fixes the ordinals; reordering entries changes them.
     */
    NONE,
    DISMISS_ANGLE,
    NONE_STOP_TIMER_IMMEDIATELY,
    SHOW_TAKE_MANUEL,
    SHOW_WRONG_ANGLE,
}
