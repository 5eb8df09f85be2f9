package de.priraria.scanner.camera.fragments

/**
 * Called from JS, is executed in a coroutine
 */
private suspend fun AbstractCameraFragment.rotatePageAndUpdate(index: Int) {
    showProgress()
    try {
        scannerViewModel.rotatePageCw(index)
    } catch (e: OutOfMemoryError) {
        dialogOomEditPage()
    }
    // Runs even after an OutOfMemoryError, unlike in cropPageAndUpdate, so JS always refreshes.
    webView?.evaluateJavascript("window.updateResults();", null)
}
