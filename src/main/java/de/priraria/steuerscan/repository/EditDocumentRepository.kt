/*
 * Fetches a document's content through the work service and publishes the result as LiveData. It
 * also records which edit fields of each document were verified, reading and rewriting the whole
 * JSON map on each change.
 */
package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.priraria.common.Resource
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.ui.main.details.forms.DocumentEditField
import de.priraria.steuerscan.workservice.IWorkService

/**
 * The verified fields are kept in one setting as JSON: document id to the names of its fields.
 */
class EditDocumentRepository(
    private val workService: IWorkService,
    private val settingsRepository: ISettingsRepository
) : IEditDocumentRepository {

    private val _documentContentFetched = MutableLiveData<Resource<Boolean>>()
    override val documentContentFetched: LiveData<Resource<Boolean>> = _documentContentFetched

    override suspend fun loadDocumentContent(documentId: String, isAnonymous: Boolean) {
        // postValue lets this run on a background coroutine; observers get the result on the main
        // thread.
        _documentContentFetched.postValue(workService.fetchDocumentPdf(documentId, isAnonymous))
    }

    override fun getExistingVerifiedFieldsFromSetting(documentId: String): List<DocumentEditField> =
        readVerifiedFields()[documentId]?.map { DocumentEditField.valueOf(it) } ?: emptyList()

    override fun preserveVerifiedFields(documentId: String, documentEditField: DocumentEditField) {
        val verifiedFields = readVerifiedFields().toMutableMap()
        // Appends the field name and removes repeats: [A] plus B gives [A, B], while adding A
        // again leaves [A].
        verifiedFields[documentId] = ((verifiedFields[documentId] ?: emptyList()) + documentEditField.name).distinct()
        settingsRepository.verifiedFields.set(Gson().toJson(verifiedFields))
    }

    private fun readVerifiedFields(): Map<String, List<String>> {
        val type = object : TypeToken<Map<String, List<String>>>() {}.type
        // When the setting holds nothing, fromJson gives null and an empty map is used instead.
        return Gson().fromJson(settingsRepository.verifiedFields.get(), type) ?: emptyMap()
    }
}
