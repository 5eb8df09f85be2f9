/*
 * Parses corner data sent as JSON by the page script and updates that page's quadrilateral; when
 * the view model calls back, it refreshes the results.
 */
package de.priraria.scanner.camera.fragments

import com.google.gson.Gson
import de.priraria.scanner.camera.entities.Quad

/**
 * Called from JS, is executed in a coroutine
 */
private suspend fun AbstractCameraFragment.cropPageAndUpdate(quadJson: String, index: Int) {
    showProgress()
    try {
        val quad = Gson().fromJson(quadJson, Quad::class.java)
        scannerViewModel.updateQuadrilateral(index, quad.corners) {
            showFileSizeMessageIfNeeded()
            webView?.evaluateJavascript("window.updateResults();", null)
        }
    } catch (e: OutOfMemoryError) {
        dialogOomEditPage()
    }
}
