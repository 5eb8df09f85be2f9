/*
 * Keeps a list of page URIs in a ViewModel, so it survives configuration changes.
 */
package de.priraria.scanner.camera.debugging

import android.net.Uri

import androidx.lifecycle.ViewModel

class CreateDocumentViewModel() : ViewModel() {
    val pages: MutableList<Uri> = mutableListOf()
}
