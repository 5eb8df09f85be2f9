/*
 * Holds the category list in LiveData for observers and keeps an offline JSON copy in a cache file
 * from the injected helper. Loading returns only the File, so callers read and parse it
 * themselves.
 */
package de.priraria.steuerscan.datamanager.data

import androidx.lifecycle.MutableLiveData
import de.priraria.domain.Category
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * DAO Implementation for handling the category data and the persistent file storage
 * with json format
 */
class CategoryDao : ICategoryDao, KoinComponent {
    override val allCategories = MutableLiveData<List<Category>>()
    private val cacheDirectoryHelper: ICacheDirectoryHelper by inject()

    override fun persistCategories(newCategories: List<Category>) {
        // Posts a copy of the list; postValue can be called from background threads and delivers
        // later on the main thread.
        allCategories.postValue(newCategories.toMutableList())
    }

    override fun storeOfflineCategoriesInJsonFile(jsonString: String): Boolean {
        return try {
            val file = cacheDirectoryHelper.getOfflineCategoryFile()
            file.writeText(jsonString)
            true
        } catch (exception: Exception) {
            false
        }
    }

    override fun loadOfflineCategoriesJsonFile(): File {
        return cacheDirectoryHelper.getOfflineCategoryFile()
    }
}
