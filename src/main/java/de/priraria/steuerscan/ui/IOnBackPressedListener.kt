/*
 * A listener reports whether it can navigate up and handles back presses.
 */
package de.priraria.steuerscan.ui

interface IOnBackPressedListener {
    fun canNavigateUp(): Boolean
    fun onBackPressed()
}
