/*
 * Holds serializable metadata for a single page. Gson serializes each field because it is marked
 * @Expose.
 */
package de.priraria.common

import com.google.gson.annotations.Expose

import java.io.Serializable

class MetadataBase1Page : Serializable {
    @Expose
    var resolutionH = 0

    @Expose
    var resolutionV = 0

    /**
     * Page indices default to 1, not 0.
     */
    @Expose
    var index = 1

    /**
     * Defaults use the server strings from the None and NoBinarization constants.
     */
    @Expose
    var dippSdk = ServerPageSdk.None.serverValue

    @Expose
    var imageCropped = ServerPageCropped.None.serverValue

    @Expose
    var colourFilter = ServerPageColourFilter.NoBinarization.serverValue
}
