/*
 * Contract for editing a document: a suspending loader takes a document id and an anonymous flag
 * beside a documentContentFetched LiveData, and verified DocumentEditField entries are saved one
 * at a time per document id and read back as a list.
 */
package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData
import de.priraria.common.Resource
import de.priraria.steuerscan.ui.main.details.forms.DocumentEditField

interface IEditDocumentRepository {

    val documentContentFetched: LiveData<Resource<Boolean>>

    suspend fun loadDocumentContent(documentId: String, isAnonymous: Boolean)

    fun getExistingVerifiedFieldsFromSetting(documentId: String): List<DocumentEditField>

    fun preserveVerifiedFields(documentId: String, documentEditField: DocumentEditField)
}
