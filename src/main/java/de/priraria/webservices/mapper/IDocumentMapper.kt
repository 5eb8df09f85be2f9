/*
 * Maps document responses to Document objects. One method rebuilds an existing Document from a
 * list entry and the known categories. The other maps a single-document response. Both may return
 * null.
 */
package de.priraria.webservices.mapper

import android.content.Context
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.DocumentSingleResponse
import de.priraria.domain.Category
import de.priraria.domain.Document

interface IDocumentMapper {
    fun parseExistingDocumentFromEntry(
        entry: DocumentListMetadataWrap,
        document: Document,
        allCategories: List<Category>?
    ): Document?

    fun mapSingleDocumentResponseToDocument(
        context: Context,
        body: DocumentSingleResponse?
    ): Document?
}
