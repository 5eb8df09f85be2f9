/*
 * Shows a full-screen dialog for choosing a category for the document being edited, in three
 * groups: suggested categories, root categories that open a sub-category chooser, and special
 * categories. It reads the altered document from the injected store's editDetailState and has the
 * view model prepare the lists. It then renders each group from LiveData observed on the view
 * lifecycle. Picking a suggested or special category passes it to the view model with the
 * document's current overview category id, then dismisses. While started, it also dismisses when
 * the store reports a category-changed timestamp, and resets that timestamp.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import de.priraria.common.BlockSubscriber
import de.priraria.common.skipRepeats
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentCategoryChooserBinding
import de.priraria.steuerscan.databinding.LayoutCategoryRootLinkBinding
import de.priraria.steuerscan.databinding.LayoutCategorySpecialBinding
import de.priraria.steuerscan.databinding.LayoutCategorySuggestionBinding
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.rekotlin.Store

class CategoryChooserFragment : DialogFragment() {
    private lateinit var binding: FragmentCategoryChooserBinding
    private val viewModel: CategoryChooserViewModel by viewModel()
    private val store: Store<AppState> by inject()
    /**
     * Created anew in each onStart. It is removed in onStop and again in onDestroyView.
     */
    private lateinit var detailStateSubscriber: BlockSubscriber<EditDetailState?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen dialog theme must be set here, before the dialog is built from it.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is started, so its size is forced to fill
        // the screen here rather than in onCreate.
        dialog?.let { it.window!!.setLayout(MATCH_PARENT, MATCH_PARENT) }

        detailStateSubscriber = BlockSubscriber {
            it?.let(::handleDetailState)
        }

        // skipRepeats keeps handleDetailState from running again for an unchanged editDetailState.
        // A null state is ignored by the subscriber block.
        store.subscribe(detailStateSubscriber) {
            it.select { state -> state.editDetailState }
                .skipRepeats()
        }
    }

    override fun onStop() {
        store.unsubscribe(detailStateSubscriber)
        super.onStop()
    }

    private fun handleDetailState(state: EditDetailState) {
        // The isAdded check avoids dismissing a fragment that is no longer attached. Clearing the
        // timestamp afterwards means the next emitted state has a null timestamp, so it does not
        // dismiss again.
        if (isAdded && state.categoryChangedTimestamp != null) {
            dismiss()

            store.dispatch(EditDetailStateActions.ResetCategoryChangedTimestamp())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCategoryChooserBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = getString(R.string.category_main_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_schliessen_s)
        binding.toolbar.setNavigationOnClickListener {
            viewModel.sendRemoveVerifyIcon()
            dismiss()
        }
        setHasOptionsMenu(true)

        // Both the edit state and the altered document must already exist when the view is
        // created, or these non-null assertions throw.
        val currentFields = store.state
            .editDetailState!!.alteredDocument!!

        viewModel.prepareSuggestedCategories(currentFields)
        viewModel.prepareRootCategories()

        renderSuggestedCategories()
        renderRootCategories()
        renderSpecialCategories()
    }

    private fun renderSpecialCategories() {
        viewModel.whenSpecialCategories.observe(viewLifecycleOwner, { cats ->
            binding.catChooserNoTaxCat.removeAllViews()
            binding.catChooserWithoutCat.removeAllViews()

            // Each special category goes into one of two containers, chosen by its id in
            // renderSpecialCategory.
            cats.onEach(::renderSpecialCategory)
        })
    }

    private fun renderSpecialCategory(category: Category) {
        // Only the category with this exact id goes to the without-category section. Every other
        // special category goes to the no-tax section.
        val isWithoutCat = category.id == ID_WITHOUT_CATEGORY
        val targetLayout = if (isWithoutCat)
            binding.catChooserWithoutCat else binding.catChooserNoTaxCat

        val catItemBinding = LayoutCategorySpecialBinding.inflate(layoutInflater)

        val suggestedTitle = catItemBinding.suggestedTitle
        val subtitle = catItemBinding.subtitle
        val suggestedRadio = catItemBinding.suggestedRadio

        suggestedTitle.text = category.name
        subtitle.visibility = View.VISIBLE
        subtitle.text = getText(
            if (isWithoutCat)
                R.string.no_tax_cat_description else R.string.not_for_my_tax_cat_description
        )
        // The checked state is set before the listener is attached, so rendering never triggers
        // navigation.
        suggestedRadio.isChecked = false
        // The category id is stored as text, for example "55555". The sibling loop uses it to tell
        // which radio was just checked.
        suggestedRadio.contentDescription = category.id.toString()

        // Tapping the row only checks the radio, and the check listener does the navigation.
        // Tapping a row that is already checked does nothing here.
        catItemBinding.root.setOnClickListener {
            if (!suggestedRadio.isChecked) {
                suggestedRadio.isChecked = true
            }
        }

        suggestedRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Unchecks every other radio in the same container. A radio with the same id text
                // as the checked one is left checked.
                val count = targetLayout.childCount
                if (count > 0) {
                    for (i in 0 until count) {
                        val radio = targetLayout.getChildAt(i).findViewById<RadioButton>(R.id.suggestedRadio)
                        if (radio.contentDescription != suggestedRadio.contentDescription) {
                            radio.isChecked = false
                        }
                    }
                }

                navigateBack(category)
            }
        }

        targetLayout.addView(catItemBinding.root)
    }

    private fun renderRootCategories() {
        viewModel.whenRootCategories.observe(viewLifecycleOwner, { cats ->
            binding.categoryHolder.removeAllViews()

            // The root list may be null, in which case the container is only cleared.
            cats?.onEach(::renderRootCategory)
        })
    }

    private fun renderRootCategory(category: Category) {
        val catItemBinding = LayoutCategoryRootLinkBinding.inflate(layoutInflater)
        val catName = catItemBinding.textView
        catName.text = category.name

        catItemBinding.root.setOnClickListener {
            // The document is read at click time. If the edit state or document is gone by then,
            // the click does nothing.
            store.state.editDetailState?.alteredDocument?.also { currentFields ->
                SubCategoryChooserFragment().apply {
                    // The sub-chooser's arguments come from the generated navigation Directions
                    // bundle, holding the current document and the tapped root category.
                    arguments = CategoryChooserFragmentDirections
                        .actionCategoryChooserFragmentToSubCategoryChooserFragment(
                            currentFields,
                            category
                        )
                        .arguments
                }.show(
                    parentFragmentManager,
                    null,
                    activity
                )
            }
        }

        binding.categoryHolder.addView(catItemBinding.root)
    }

    private fun renderSuggestedCategories() {
        viewModel.whenSuggestedCategories.observe(viewLifecycleOwner, { cats ->
            if (cats.isNotEmpty()) {
                binding.suggestionHolder.removeAllViews()

                cats.onEach { cat ->
                    cat?.also { renderSuggestedCategory(it) }
                }

            } else {
                binding.suggestionHeader.visibility = View.GONE
                binding.suggestionHolder.visibility = View.GONE
                binding.categoryHeader.visibility = View.GONE
            }
        })
    }

    private fun renderSuggestedCategory(category: Category) {
        val catItemBinding = LayoutCategorySuggestionBinding.inflate(layoutInflater)

        val suggestedTitle: TextView = catItemBinding.suggestedTitle
        val suggestedRadio: RadioButton = catItemBinding.suggestedRadio

        suggestedTitle.text = category.name
        val id = category.id
        // A suggestion is preselected when its id equals the document's overviewCategoryId. This
        // happens before the listener is attached, so no navigation fires.
        suggestedRadio.isChecked = id == store.state
            .editDetailState!!.alteredDocument!!.overviewCategoryId
        suggestedRadio.contentDescription = category.id.toString()

        // The first tap checks the radio, and the listener navigates. A tap on the already-checked
        // row navigates directly, so the current category can be confirmed again.
        catItemBinding.root.setOnClickListener {
            if (!suggestedRadio.isChecked) {
                suggestedRadio.isChecked = true
            } else {
                navigateBack(category)
            }
        }

        suggestedRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val count = binding.suggestionHolder.childCount
                if (count > 0) {
                    for (i in 0 until count) {
                        val radio = binding.suggestionHolder.getChildAt(i).findViewById<RadioButton>(R.id.suggestedRadio)
                        if (radio.contentDescription != suggestedRadio.contentDescription) {
                            radio.isChecked = false
                        }
                    }
                }

                navigateBack(category)
            }
        }

        binding.suggestionHolder.addView(catItemBinding.root)
    }

    private fun navigateBack(category: Category) {
        // The view model receives both the chosen category and the document's previous overview
        // category id.
        viewModel.setSelectedCategory(
            category,
            store.state
                .editDetailState!!.alteredDocument!!.overviewCategoryId
        )

        dismiss()
    }

    override fun onDestroyView() {
        // The close button also sends this before dismissing. Any dismissal destroys the view and
        // sends it here once more.
        viewModel.sendRemoveVerifyIcon()
        binding.toolbar.setNavigationOnClickListener(null)
        // Removes all inflated category rows from the layout.
        binding.mainWrap.removeAllViews()

        // This unsubscribes again after onStop already has.
        store.unsubscribe(detailStateSubscriber)

        super.onDestroyView()
    }

    companion object {
        // Category id shown in the "without category" section
        private const val ID_WITHOUT_CATEGORY = 55555
    }
}
