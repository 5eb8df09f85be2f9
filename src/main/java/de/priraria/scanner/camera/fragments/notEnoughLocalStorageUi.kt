package de.priraria.scanner.camera.fragments

/**
 * Updates the UI on insufficient storage.
 *
 * @param withoutShowingDialogs True if no dialog is to be displayed, False otherwise.
 */
private fun AbstractCameraFragment.notEnoughLocalStorageUi(withoutShowingDialogs: Boolean) {
    // The accept button is disabled whether or not the dialog is shown.
    if (!withoutShowingDialogs) {
        dialogNotEnoughLocalStorage()
    }
    webView?.evaluateJavascript("window.isAcceptButtonDisabled(true);", null)
}
