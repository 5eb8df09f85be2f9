/*
 * A full-screen dialog that lets the user walk down a category tree and pick one category. On view
 * creation it hands the view model the document being edited, taken from the store's edit-detail
 * state, and the starting category from the navigation arguments. It then observes two lists: the
 * root categories (the levels entered so far) and the subcategories of the current level,
 * rebuilding each container on every change. Tapping a subcategory with children goes one level
 * deeper. Tapping a leaf, or the select button on the last root category, records the choice and
 * dismisses. Back goes up a level, or closes the dialog once the root list is empty.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentSubCategoryChooserBinding
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.store.AppState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.rekotlin.Store

class SubCategoryChooserFragment : DialogFragment() {
    val viewModel: SubCategoryChooserViewModel by viewModel()
    private val store: Store<AppState> by inject()

    private var navigateUpEnabled: Boolean = true

    private var originalRootCategory: Category? = null
    private var previousRootCategory: Category? = null

    private lateinit var binding: FragmentSubCategoryChooserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, or the full-screen theme is
        // not applied.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The layout is forced to match the parent here because by onStart the dialog's window
            // exists.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubCategoryChooserBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)

        // Throws if the store has no edit-detail state or no altered document, so the dialog must
        // only be opened while a document is being edited.
        viewModel.document = store.state.editDetailState?.alteredDocument!!
        // With no arguments, rootCategory stays null, the view model gets no root and the title is
        // empty. With arguments missing either key, fromBundle throws.
        val rootCategory = arguments?.let {
            SubCategoryChooserFragmentArgs.fromBundle(it).rootCategory
        }
        rootCategory?.let {
            originalRootCategory = it
            viewModel.setRootCategory(it)
        }


        renderAllSubcategories()
        renderAllRootCategories()

        binding.toolbar.apply {
            title = rootCategory?.name.orEmpty()

            setNavigationIcon(R.drawable.ic_schliessen_s)
            setNavigationOnClickListener { dismiss() }
        }

        // Not cancelable, so back and outside touches never dismiss on their own; the key listener
        // below handles back itself.
        this.isCancelable = false
        dialog?.setOnKeyListener { _, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) onBackPressed()
            false
        }
    }

    private fun renderAllRootCategories() {
        val container = binding.rootCategoriesContainer

        viewModel.rootCategories.observe(this) { categories ->
            container.removeAllViews()

            // Every root category gets a row plus a divider. Only the last row shows the
            // chevron-up icon and the select button.
            categories.forEach { category: Category ->
                val categoryView = layoutInflater.inflate(
                    R.layout.layout_category_parent_active,
                    container,
                    false
                )

                val categoryViewDivider = layoutInflater.inflate(
                    R.layout.layout_category_parent_active_divider,
                    container,
                    false
                )

                val categoryName: TextView = categoryView.findViewById(R.id.textView)
                val button: Button = categoryView.findViewById(R.id.textSelect)
                val expandIcon: ImageView = categoryView.findViewById(R.id.categoryRootLinkImage)

                button.visibility = View.GONE

                categoryName.text = category.name
                // For example, with three categories only the one at index 2 equals lastIndex, so
                // it alone becomes selectable.
                val index = categories.indexOf(category)
                if (categories.lastIndex == index) {
                    expandIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_chevronup_xs
                        )
                    )
                    button.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            navigateBack(category)
                        }
                    }
                }

                // Tapping the row itself, including the last one, asks the view model to go up to
                // that category rather than select it.
                categoryView.setOnClickListener {
                    navigateLevelUp(category)
                }

                container.addView(categoryView)
                container.addView(categoryViewDivider)

            }
        }
    }

    private fun navigateLevelUp(category: Category) {
        viewModel.navigateLevelUpFromCategory(category)
    }

    private fun renderAllSubcategories() {
        val container = binding.subCategoriesContainer

        viewModel.subCategories.observe(this) { categories ->
            container.removeAllViews()

            categories.forEach { category: Category ->
                val categoryView = layoutInflater.inflate(
                    R.layout.layout_category_parent,
                    container,
                    false
                )

                val categoryName: TextView = categoryView.findViewById(R.id.textView)
                val expandIcon: ImageView = categoryView.findViewById(R.id.expandIcon)

                categoryName.text = category.name

                // The same children check decides both whether the expand icon shows and what a
                // tap does.
                if (!viewModel.categoryHasChildren(category)) {
                    expandIcon.visibility = View.GONE
                }

                categoryView.setOnClickListener {
                    if (viewModel.categoryHasChildren(category)) {
                        viewModel.addRootCategory(category)
                        previousRootCategory = category
                    } else {
                        navigateBack(category)
                    }
                }

                container.addView(categoryView)
            }
        }
    }

    /**
     * A null category only dismisses, without recording a selection.
     */
    private fun navigateBack(category: Category?) {
        navigateUpEnabled = true
        if (category != null) {
            viewModel.setSelectedCategory(category)
        }
        dismiss()
    }

    override fun onDestroyView() {
        binding.apply {
            toolbar.apply {
                // Clears the listener, so the toolbar no longer holds a lambda that points back to
                // the fragment once the view is gone.
                setNavigationOnClickListener(null)
            }
        }
        super.onDestroyView()
    }

    private fun onBackPressed() {
        // If the list has not emitted yet, the value is null, the comparison is false and the call
        // goes to navigateLevelUp.
        if (viewModel.rootCategories.value?.isEmpty() == true) {
            dismiss()
        } else {
            viewModel.navigateLevelUp()
        }
    }
}
