/*
 * Declares opening the main activity, passing an optional openWithCamera string.
 */
package de.priraria.steuerscan.ui

interface IRedirectToOverview {
    fun openMainActivity(openWithCamera: String?)
}
