/*
 * Groups the three metadata bases and the expert list of one listed document.
 */
package de.priraria.common

import com.google.gson.annotations.Expose

import de.priraria.scanner.core.entities.MetadataBase1

import java.util.ArrayList

class DocumentListMetadata {
    @Expose
    lateinit var base1: MetadataBase1

    lateinit var base2: DocumentListMetadataBase2

    lateinit var base3: DocumentListMetadataBase3

    /**
     * Empty by default, though it may be set to null.
     */
    var experts: List<DocumentEntryMetadataChunkMetadataExpert>? = ArrayList()
}
