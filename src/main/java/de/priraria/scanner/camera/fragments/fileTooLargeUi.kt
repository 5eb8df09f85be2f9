package de.priraria.scanner.camera.fragments

/**
 * Updates the UI for too large files.
 */
private fun AbstractCameraFragment.fileTooLargeUi(withoutShowingDialogs: Boolean) {
    // Only the dialog is optional; accept is disabled either way.
    if (!withoutShowingDialogs) {
        dialogFileTooLarge()
    }
    webView?.evaluateJavascript("window.isAcceptButtonDisabled(true);", null)
}
