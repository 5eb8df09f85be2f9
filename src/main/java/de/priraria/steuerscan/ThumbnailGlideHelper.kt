/*
 * Picks the thumbnail source for a document: a stored thumbnailUri first, then a server thumbnail
 * URL, otherwise null.
 */
package de.priraria.steuerscan

import de.priraria.steuerscan.db.relations.IDocumentWithFields

import org.koin.core.component.KoinComponent

class ThumbnailGlideHelper: KoinComponent {

    companion object {
        fun getThumbnailUriPathLocalOrCloud(
            document: IDocumentWithFields,
            server: String,
            pixelSize: Int
        ): String? {
            // A set thumbnailUri wins even for deleted documents. Server "S/", id "7" and size 200
            // give "S/rest/dms/documents/thumbnails/7?width=200&height=200"; server is joined as
            // is, so it needs its trailing slash.
            return when {
                document.base.thumbnailUri != null -> document.base.thumbnailUri
                document.hasServerId && !document.base.deleted -> getThumbnailRequestUrl(
                    server = server,
                    docId = document.id,
                    size = pixelSize
                )
                else -> null
            }
        }

        private fun getThumbnailRequestUrl(
            server: String,
            docId: String,
            size: Int
        ) = "${server}rest/dms/documents/thumbnails/$docId?width=$size&height=$size"

    }
}
