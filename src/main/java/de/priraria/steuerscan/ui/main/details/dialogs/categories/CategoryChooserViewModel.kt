/*
 * Builds the category lists for a category chooser dialog and turns the user's pick into actions
 * on the shared store. Suggested categories come from the document's comma-separated suggestion
 * ids plus its current overview category, and are read synchronously from the database. Root
 * categories load asynchronously on the IO dispatcher. The two special categories are fixed at
 * construction. All lists reach observers through postValue, so delivery happens on the main
 * thread.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.priraria.common.NOT_FOR_MY_TAX_CATEGORY
import de.priraria.common.NO_TAX_CATEGORY
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.ICategoryManager
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class CategoryChooserViewModel(application: Application, private val categoryManager: ICategoryManager) : AndroidViewModel(application),
    KoinComponent {

    private val store: Store<AppState> by inject()
    // 55555 = "no tax category", 0 = "not for my taxes"
    private val noCat = Category(id = NO_TAX_CATEGORY, name = application.getString(R.string.no_tax_cat), parentId = null)
    private val notForMyTaxesCat = Category(id = NOT_FOR_MY_TAX_CATEGORY, name = application.getString(R.string.not_for_my_tax_cat), parentId = null)

    var whenSuggestedCategories = MutableLiveData<List<Category?>>()
    var whenRootCategories = MutableLiveData<List<Category>>()
    var whenSpecialCategories = MutableLiveData<List<Category>>(listOf(noCat, notForMyTaxesCat))

    fun prepareSuggestedCategories(document: IDocumentWithFields) {
        // runBlocking waits for the query, so the full category list exists before the ids are
        // matched against it.
        val allCatsFromDb = runBlocking(Dispatchers.IO) { categoryManager.getAllCategories() }
        // The cast requires a DocumentBill; any other IDocumentWithFields implementation throws
        // ClassCastException.
        val suggestedCategoryIds = getSuggestedCategoryIdsForDocument(document as DocumentBill)
        // A suggested id with no matching database category becomes null and stays in the list,
        // which is why the list type is nullable.
        val suggestedCategories = suggestedCategoryIds.map { categoryId ->
            allCatsFromDb.firstOrNull { it.id.toString() == categoryId }
        }.toMutableList()
        //als vorgeschlagene Kategorie auch immer die übergebene Kategorie hinzufügen, falls noch nicht vorhanden
        when (document.overviewCategoryId) {
            NO_TAX_CATEGORY -> suggestedCategories.add(noCat)
            NOT_FOR_MY_TAX_CATEGORY -> suggestedCategories.add(notForMyTaxesCat)

            else -> {
                allCatsFromDb.firstOrNull { it.id == document.overviewCategoryId }?.let {
                    suggestedCategories.add(it)
                }
            }

        }

        // distinct drops the current category when it was already suggested; the descending
        // boolean sort moves it to the front and keeps the rest in order, e.g. suggestions "12,5"
        // with overview 12 give [12, 5].
        val distinctList = suggestedCategories.distinct().sortedByDescending { it?.id == document.overviewCategoryId }
        whenSuggestedCategories.postValue(distinctList)
    }

    /**
     * Null fields or suggestions give an empty list. A non-numeric entry, including one with
     * surrounding spaces, makes toInt throw. Sorting happens on ints, so 9 precedes 10.
     */
    fun getSuggestedCategoryIdsForDocument(document: DocumentBill): List<String> {
        return document.fields?.categorySuggestions
            ?.split(",")
            ?.asSequence()
            ?.filter { it.isNotBlank() }
            ?.map { it.toInt() }
            ?.filter {
                it != NO_TAX_CATEGORY
                        && it != NOT_FOR_MY_TAX_CATEGORY
            }
            ?.distinct()
            ?.sorted()
            ?.map { it.toString() }
            ?.toList() ?: emptyList()
    }

    fun prepareRootCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            val allCatsFromDb = categoryManager.getAllCategories()
            val rootCats = allCatsFromDb.filter { it.parentId == null }
            // The special categories are left out here because whenSpecialCategories lists them
            // separately.
            val withoutForgotten = rootCats.filter { it.id != NO_TAX_CATEGORY }
            val withoutNotForMyTaxes = withoutForgotten.filter { it.id != NOT_FOR_MY_TAX_CATEGORY }
            whenRootCategories.postValue(withoutNotForMyTaxes.sortedByDescending { it.id })
        }
    }

    fun setSelectedCategory(category: Category?, activeCategoryId: Int?) {
        //wurde die gleiche kategorie wie früher ausgewählt, dann
        if (activeCategoryId != null && category?.id == activeCategoryId) {
            sendRemoveVerifyIcon()
        } else if (category != null) {
            store.dispatch(EditDetailStateActions.CategoryChanged(category))
        }
    }

    fun sendRemoveVerifyIcon() {
        store.dispatch(EditDetailStateActions.RemoveCategoryVerify())
    }
}
