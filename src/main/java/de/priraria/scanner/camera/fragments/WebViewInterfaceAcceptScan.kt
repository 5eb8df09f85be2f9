/*
 * Deferred action that, when invoked, continues accepting results through the web view interface.
 */
package de.priraria.scanner.camera.fragments

private class WebViewInterfaceAcceptScan(
    private val webViewInterface: AbstractCameraFragment.WebViewInterface
) :
    () -> Unit {
    override fun invoke(): Unit = webViewInterface.proceedAcceptingResults()
}
