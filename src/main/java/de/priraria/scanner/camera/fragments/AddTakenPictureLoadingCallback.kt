/*
 * Callback that tells the page script, through the fragment's web view, that a taken picture is
 * loading.
 */
package de.priraria.scanner.camera.fragments

import de.priraria.scanner.camera.ScannerActivity
import de.priraria.scanner.camera.oldapi.CameraApi

private class AddTakenPictureLoadingCallback(private val fragment: AbstractCameraFragment) :
    (Boolean) -> Unit {
    override fun invoke(hasPermission: Boolean) {
        val activity = fragment.activity as? ScannerActivity
        // A host that is not a ScannerActivity yields false.
        fragment.webView?.evaluateJavascript(
            "window.isLoading(${activity?.useCameraApi == CameraApi.CAMERA_API1});", null
        )
    }
}
