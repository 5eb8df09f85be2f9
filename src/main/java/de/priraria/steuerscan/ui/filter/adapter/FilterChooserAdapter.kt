/*
 * Builds a checklist of category filters for a RecyclerView from the given documents and category
 * tree, and keeps the shared selection in FilterHelper.instance.selectedFilterInformation in step
 * with the checkboxes. setupAdapterContents runs once from init and fills allFilterInformation
 * with an "all" entry followed by each distinct category found on DocumentBill documents, each
 * labelled with its ancestor path when it has one. onBindViewHolder derives every checkbox state
 * from the shared selection through isChecked, and onCheckedChanged writes user toggles back into
 * it and then redraws the rows that depend on it. This adapter never adds the "all" category entry
 * to the selection; it shows as checked whenever no other category is selected.
 */
package de.priraria.steuerscan.ui.filter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ListItemFilterChooserBinding
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.tools.FilterHelper
import de.priraria.steuerscan.ui.filter.CategoryFilterInformation
import de.priraria.steuerscan.ui.filter.IFilterInformation
import de.priraria.steuerscan.ui.filter.PeriodFilterInformation

class FilterChooserAdapter(
    val context: Context,
    val documents: List<IDocumentWithFields>,
    val categories: List<Category>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CompoundButton.OnCheckedChangeListener {
    /**
     * Sentinel id that marks the "all" entry, for both categories and periods; the first component
     * of each filter is compared against it.
     */
    private val allCategoriesID = -1
    private val mInflater: LayoutInflater
    /**
     * Rows in display order: index 0 is always the "all" entry, followed by categories in the
     * order they first appear in the documents.
     */
    private var allFilterInformation = listOf<IFilterInformation>().toMutableList()

    init {
        mInflater = LayoutInflater.from(context)
        setupAdapterContents()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ListItemFilterChooserBinding = ListItemFilterChooserBinding.inflate(mInflater)

        return FilterChooserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterChooserViewHolder) {
            val information = this.allFilterInformation[position]

            // Only categories with at least one ancestor get an ancestorString and use the
            // title/subtitle layout; the "all" entry and top-level categories use the single left
            // text.
            val ancestorString = (information as? CategoryFilterInformation)?.ancestorString

            if (ancestorString != null) {
                holder.subtitleTextView.text = ancestorString
                holder.titleTextView.text = information.getReadableValue()

                holder.leftTextView.visibility = View.GONE
                holder.titleTextView.visibility = View.VISIBLE
                holder.subtitleTextView.visibility = View.VISIBLE
            } else {
                holder.leftTextView.text = information.getReadableValue()

                holder.leftTextView.visibility = View.VISIBLE
                holder.titleTextView.visibility = View.GONE
                holder.subtitleTextView.visibility = View.GONE
            }

            // The listener is detached while the recycled checkbox is set from the selection, so
            // this programmatic change does not run onCheckedChanged and alter the shared
            // selection; the tag then points at this row's filter, which onCheckedChanged reads
            // back.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = isChecked(information)
            holder.checkBox.setOnCheckedChangeListener(this)
            holder.checkBox.tag = information

            // Tapping anywhere in the row flips the checkbox, which fires onCheckedChanged.
            holder.wholeRow.setOnClickListener {
                holder.checkBox.isChecked = !holder.checkBox.isChecked
            }
        }
    }

    override fun getItemCount(): Int {
        return this.allFilterInformation.size
    }

    private fun isChecked(filterInformation: IFilterInformation): Boolean {
        // The "all" option counts as checked while no other value of its kind is selected
        if (filterInformation is PeriodFilterInformation) {
            if (filterInformation.dateComponents?.dateComponents?.first == this.allCategoriesID) {
                val otherSelectedElements =
                    FilterHelper.instance.selectedFilterInformation.filterIsInstance<PeriodFilterInformation>()
                        .filter { it.dateComponents?.dateComponents?.first != allCategoriesID }

                if (otherSelectedElements.isEmpty()) {
                    return true
                }
            }
        }

        if (filterInformation is CategoryFilterInformation) {
            // Example: while the selection holds a category with id 5, the "all" entry is
            // unchecked; once that category is removed, the "all" entry reads as checked again
            // without ever being in the selection.
            if (filterInformation.categoryComponents.first == this.allCategoriesID) {
                val otherSelectedElements =
                    FilterHelper.instance.selectedFilterInformation.filterIsInstance<CategoryFilterInformation>()
                        .filter { it.categoryComponents.first != allCategoriesID }

                if (otherSelectedElements.isEmpty()) {
                    return true
                }
            }
        }

        // Every other entry is checked only if an equal object is in the shared selection.
        return FilterHelper.instance.selectedFilterInformation.any { it == filterInformation }
    }

    private fun setupAdapterContents() {
        this.allFilterInformation.clear()
        this.allFilterInformation.add(
            CategoryFilterInformation(
                Pair(allCategoriesID, context.getString(R.string.filter_overview_all_category))
            )
        )
        val setOfCategories: MutableList<Pair<Int, String>> = mutableListOf()
        // Only DocumentBill documents with both a category id and a non-blank name contribute; a
        // pair is kept once however many documents share it, but the same id with another name
        // gives a separate row.
        this.documents.forEach { doc ->
            val docBill = doc as? DocumentBill ?: return@forEach
            val id = docBill.fields?.categoryId ?: return@forEach
            val name = docBill.fields?.categoryName ?: return@forEach

            if (!setOfCategories.contains(Pair(id, name)) && name.isNotBlank()) {
                setOfCategories.add(Pair(id, name))
            }
        }
        setOfCategories.forEach { (first, second) ->
            val category = CategoryFilterInformation(Pair(first, second))

            // Example: for category C with parent B whose parent is A, the lookup gives "C > B >
            // A", and dropping the first part leaves "B > A" as the subtitle. A category without a
            // parent leaves an empty list and gets no ancestorString; one not found in categories
            // yields null and is left unlabelled.
            val categoryString = this.parseCategoryAncestorsFromId(first)?.split(" > ")?.toMutableList()

            if (categoryString != null) {
                categoryString.remove(categoryString.first())

                if (categoryString.size > 0) {
                    category.ancestorString = categoryString.joinToString(" > ")
                }
            }

            this.allFilterInformation.add(category)
        }


        if (setOfCategories.size > 0) {
            this.notifyItemRangeInserted(0, setOfCategories.size)
        }
    }

    /**
     * Walks parentId links upward recursively, putting the category's own name first and its
     * ancestors after it, joined by " > "; returns null when the id is not in categories or the
     * category has no name.
     */
    private fun parseCategoryAncestorsFromId(id: Int): String? {
        val category = this.categories.firstOrNull { it.id == id }

        if (category != null && category.name != null) {
            val name = category.name

            if (category.parentId != null) {
                return name + " > " + this.parseCategoryAncestorsFromId(category.parentId!!)
            }

            return name
        }

        return null
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val filterInformation = buttonView?.tag as? IFilterInformation ?: return

        // If an "All selected" option is set, we will clear all other selected filters
        if (filterInformation is CategoryFilterInformation) {
            if (filterInformation.categoryComponents.first == this.allCategoriesID) {
                // Toggling the "all" entry, on or off, removes every other category from the
                // selection and rebinds all rows, so the "all" entry then shows as checked.
                FilterHelper.instance.selectedFilterInformation.filterIsInstance<CategoryFilterInformation>().filter { it.categoryComponents.first != this.allCategoriesID }.forEach {
                    FilterHelper.instance.selectedFilterInformation.remove(it)
                }

                if (this.itemCount > 0) {
                    this.notifyItemRangeChanged(0, this.itemCount)
                }

                return
            }
        }

        // A check adds the filter; an uncheck removes it only when an equal entry is present.
        if (!isChecked && FilterHelper.instance.selectedFilterInformation.contains(filterInformation)) {
            FilterHelper.instance.selectedFilterInformation.remove(filterInformation)
        } else if (isChecked) {
            FilterHelper.instance.selectedFilterInformation.add(filterInformation)
        }

        // Row 0 is the "all" entry, whose checked state depends on whether any other category is
        // selected, so it is redrawn after every change.
        this.notifyItemChanged(0)
    }

    class FilterChooserViewHolder(binding: ListItemFilterChooserBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val wholeRow: View = binding.clyFilterChooserContent
        val leftTextView: TextView = binding.lblFilterChooserLeftText
        val titleTextView: TextView = binding.lblFilterChooserTitleText
        val subtitleTextView: TextView = binding.lblFilterChooserSubtitleText
        val checkBox: CheckBox = binding.cbFilterChooser
    }
}
