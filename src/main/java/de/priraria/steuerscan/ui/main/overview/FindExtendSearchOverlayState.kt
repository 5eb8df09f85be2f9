/*
 * Lists the overlay's states: hidden, entering text, searching, nothing found locally or on the
 * server, and offline.
 */
package de.priraria.steuerscan.ui.main.overview

enum class FindExtendSearchOverlayState {
    NOT_VISIBLE,
    ENTER_TEXT,
    IS_SEARCHING,
    NOTHING_FOUND_LOCALLY,
    NOTHING_FOUND_SERVER,
    IS_OFFLINE
}
