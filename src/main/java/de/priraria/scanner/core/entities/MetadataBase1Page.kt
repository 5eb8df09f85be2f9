/*
 * Holds one page's metadata. The crop and colour fields take serverValue strings from
 * ServerPageCropped and ServerPageColorMode, and both default to "none". The index starts at 1,
 * and both resolutions start at 0.
 */
package de.priraria.scanner.core.entities

import com.google.gson.annotations.Expose
import java.io.Serializable

data class MetadataBase1Page(
    @Expose var index: Int = 1,
    @Expose var dippSdk: String = "de.priraria.scanner.core:2.0.0",
    @Expose var imageCropped: String = ServerPageCropped.None.serverValue,
    @Expose var resolutionH: Int = 0,
    @Expose var resolutionV: Int = 0,
    @Expose var colourFilter: String = ServerPageColorMode.Original.serverValue,
) : Serializable
