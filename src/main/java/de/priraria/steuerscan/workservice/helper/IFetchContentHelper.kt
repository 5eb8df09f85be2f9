/*
 * Declares a suspend fetch of a document's PDF content, treated as non-anonymous unless told
 * otherwise.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource

interface IFetchContentHelper {

    suspend fun fetchDocumentPdf(documentId: String, isAnonymous: Boolean = false): Resource<Boolean>

}
