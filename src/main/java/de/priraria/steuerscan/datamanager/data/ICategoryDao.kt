/*
 * Declares category storage: persisting a list, writing and loading an offline JSON file, and
 * LiveData holding all categories.
 */
package de.priraria.steuerscan.datamanager.data

import androidx.lifecycle.MutableLiveData
import de.priraria.domain.Category
import java.io.File

interface ICategoryDao {
    fun persistCategories(newCategories: List<Category>)
    fun storeOfflineCategoriesInJsonFile(jsonString: String): Boolean
    fun loadOfflineCategoriesJsonFile(): File
    val allCategories: MutableLiveData<List<Category>>
}
