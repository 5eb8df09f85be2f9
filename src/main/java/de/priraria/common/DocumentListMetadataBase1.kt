/*
 * Gson-exposed basic metadata of a listed document: app id, creation expert, name, pages and text
 * detection.
 */
package de.priraria.common

import com.google.gson.annotations.Expose

class DocumentListMetadataBase1 {
    @Expose
    lateinit var appId: String

    @Expose
    lateinit var creationExpert: String

    @Expose
    lateinit var docName: String

    @Expose
    lateinit var pages: List<MetadataBase1Page>

    @Expose
    var textDetected: Boolean? = null
}
