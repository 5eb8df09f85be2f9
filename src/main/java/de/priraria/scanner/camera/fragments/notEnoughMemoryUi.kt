package de.priraria.scanner.camera.fragments

/**
 * Updates the UI on insufficient memory.
 *
 * @param withoutShowingDialogs True if no dialog is to be displayed, False otherwise.
 */
private fun AbstractCameraFragment.notEnoughMemoryUi(withoutShowingDialogs: Boolean) {
    // Only the dialog depends on the flag; the accept button is always disabled.
    if (!withoutShowingDialogs) {
        dialogNotEnoughMemory()
    }
    webView?.evaluateJavascript("window.isAcceptButtonDisabled(true);", null)
}
