/*
 * Drives a drill-down category picker: rootCategories holds the path of categories entered so far,
 * and subCategories holds the children of the deepest one. Both are read blocking from
 * categoryManager and published with postValue. setRootCategory must run first, because it
 * initialises the lateinit rootCategory that updateSubcategories reads and records the fallback
 * used when navigating up. A chosen category is sent to the injected Store as
 * EditDetailStateActions.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.priraria.steuerscan.db.ICategoryManager
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class SubCategoryChooserViewModel(private val categoryManager: ICategoryManager) : ViewModel(),
  KoinComponent {
  private val store: Store<AppState> by inject()
  private lateinit var rootCategory: Category
  private val _rootCategories: MutableLiveData<List<Category>> = MutableLiveData(ArrayList())
  val rootCategories: LiveData<List<Category>> = _rootCategories
  private val _subCategories: MutableLiveData<List<Category>> = MutableLiveData(ArrayList())
  var subCategories: LiveData<List<Category>> = _subCategories

  private val rootCategoriesValue: List<Category>
    get() {
      return rootCategories.value ?: emptyList()
    }

  var document: IDocumentWithFields? = null
  /**
   * Fixed by the first setRootCategory call and never replaced afterwards; the level-up methods
   * return to it when they go past the start of the path.
   */
  private var originalRootCategory: Category? = null

  fun setRootCategory(rootCategory: Category) {
    this.rootCategory = rootCategory
    if (originalRootCategory == null) {
      originalRootCategory = rootCategory
    }
    val id = rootCategory.id
    // For a path [A, B, C] with B chosen, index is 1, so only C is removed; a category not in the
    // path gives -1, which empties the path.
    val index = _rootCategories.value?.indexOf(rootCategory) ?: 0
    // Edits the list object the LiveData already holds, then reposts that same object.
    val currentList = _rootCategories.value as MutableList<Category>?
    currentList?.removeAll { currentList.indexOf(it) > index }
    _rootCategories.postValue(currentList)
    _subCategories.postValue(getCategoriesWithParentId(id))
  }

  /**
   * Blocks the calling thread until all categories are loaded, then checks whether any of them
   * names this category as its parent.
   */
  fun categoryHasChildren(category: Category): Boolean = runBlocking(Dispatchers.IO) {
    val allCategories = categoryManager.getAllCategories()
    return@runBlocking allCategories.any { it.parentId == category.id }
  }

  fun addRootCategory(category: Category) {
    val rootCategories = rootCategoriesValue.toMutableList()
    rootCategories.add(category)
    _rootCategories.postValue(rootCategories)
    updateSubcategories(rootCategories)
  }

  fun updateSubcategories(rootCategoriesList: List<Category>) {
    val id = rootCategory.id
    val lastId =
      if (rootCategoriesList.isNotEmpty()) rootCategoriesList[rootCategoriesList.lastIndex].id else id
    _subCategories.postValue(getCategoriesWithParentId(lastId))
  }

  fun setSelectedCategory(category: Category) {
    // False when the edit state, the original document or its overview id is null.
    val isOverviewCategory =
      store.state.editDetailState?.originalDocument?.overviewCategoryId?.let { it == category.id } == true
    // entspricht die Kategorie der Übersichtskategorie des Originaldokuments, zuerst RemoveCategoryVerify auslösen
    if (isOverviewCategory) {
      store.dispatch(EditDetailStateActions.RemoveCategoryVerify())
    }
    store.dispatch(EditDetailStateActions.CategoryChanged(category))
  }

  fun getCategoriesWithParentId(parentId: Int): List<Category> = runBlocking(Dispatchers.IO) {
    val allCategories = categoryManager.getAllCategories()
    return@runBlocking allCategories.filter { category -> category.parentId == parentId }
  }

  fun testSetRootCategories(categories: List<Category>) {
    _rootCategories.value = categories
  }

  fun navigateLevelUpFromCategory(category: Category) {
      val index = rootCategoriesValue.indexOf(category)
      // An index of 0 or -1 (category absent) resets to the original root, which throws if
      // setRootCategory never ran; otherwise the previous path entry becomes the root, trimming
      // everything after it.
      if (index <= 0) {
        setRootCategory(originalRootCategory!!)
      } else {
        setRootCategory(rootCategoriesValue[index - 1])
      }
  }

  fun navigateLevelUp() {
    // last() throws on an empty path.
    val selectedRootCategory = rootCategoriesValue.last()
    val index = rootCategoriesValue.indexOf(selectedRootCategory)
      if (index <= 0) {
        setRootCategory(originalRootCategory!!)
      } else {
        setRootCategory(rootCategoriesValue[index - 1])
      }
  }
}
