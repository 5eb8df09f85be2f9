/*
 * States of the list footer that extends the results, set through changeFooterState.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

enum class FindExtendListFooterState {
    CAN_LOAD, IS_LOADING, DID_LOAD
}
