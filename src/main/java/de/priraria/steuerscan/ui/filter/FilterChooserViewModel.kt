/*
 * Supplies the filter chooser with the document bills and all categories as plain lists.
 */
package de.priraria.steuerscan.ui.filter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import de.priraria.steuerscan.db.ICategoryManager
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.repository.IDocumentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FilterChooserViewModel(
    private val categoryManager: ICategoryManager,
    private val documentRepository: IDocumentRepository,
    application: Application
) : AndroidViewModel(application) {
    fun getAllDocuments(): List<IDocumentWithFields> {
        // Returns the LiveData's current value, or an empty list when none has been set yet. The
        // result reflects only what has loaded at call time.
        return documentRepository.allDocumentBills.value ?: listOf()
    }

    fun getAllCategories(): List<Category> {
        // runBlocking blocks the calling thread until the category query, run on the IO
        // dispatcher, returns its list.
        return runBlocking(Dispatchers.IO) {
            categoryManager.getAllCategories()
        }
    }
}
