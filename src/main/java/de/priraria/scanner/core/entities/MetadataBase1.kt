/*
 * Groups a document's metadata and its page list for Gson, with @Expose on each field;
 * textDetected stays null until something sets it.
 */
package de.priraria.scanner.core.entities

import com.google.gson.annotations.Expose
import java.io.Serializable

data class MetadataBase1(
    @Expose var creationExpert: String = CREATION_EXPERT,
    @Expose var appId: String,
    @Expose var docName: String,
    @Expose var pages: List<MetadataBase1Page>,
    @Expose var textDetected: Boolean? = null,
) : Serializable
