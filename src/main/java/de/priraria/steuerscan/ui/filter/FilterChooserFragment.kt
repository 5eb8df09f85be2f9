/*
 * Screen that lists filter choices in a RecyclerView built from the document bills and categories
 * fetched through the view model. inflateFragment creates the binding and enables the options
 * menu. onViewCreated then builds the adapter from the view model's lists and attaches it,
 * together with a linear layout manager and a fade-in animator. onResume sets the action bar title
 * when the host activity implements IActionBarOwner.
 */
package de.priraria.steuerscan.ui.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentFilterChooserBinding
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.controls.NoPredictiveAnimationLinearLayoutManager
import de.priraria.steuerscan.ui.filter.adapter.FilterChooserAdapter
import de.priraria.steuerscan.ui.main.BaseFragmentMain
import jp.wasabeef.recyclerview.animators.FadeInAnimator
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterChooserFragment : BaseFragmentMain() {

    private lateinit var binding: FragmentFilterChooserBinding
    /**
     * While this stays null, the notification in inflateFragment does nothing.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Assigned in setupDocumentListAdapter, which setupRecycler runs before it attaches the
     * adapter to the recycler.
     */
    private lateinit var filterChooserAdapter: FilterChooserAdapter
    private val viewModel: FilterChooserViewModel by viewModel()

    override fun inflateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onViewCreated, because setupRecycler reads the recycler
        // from it.
        binding = FragmentFilterChooserBinding.inflate(inflater)
        listener?.onFragmentInteraction(getString(R.string.empty_title))
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context the recycler gets neither adapter nor layout manager.
        context?.let {
            setupRecycler(it)
        }
    }

    override fun onResume() {
        (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.filter_overview_category))
        super.onResume()
    }

    private fun setupRecycler(context: Context) {
        setupDocumentListAdapter(context)
        setupRecyclerProperties(binding.rclFragmentOverviewFilterChooser)
        binding.rclFragmentOverviewFilterChooser.adapter = filterChooserAdapter
    }

    private fun setupDocumentListAdapter(context: Context) {
        // Both lists are read once, at this point. Later changes to documents or categories do not
        // reach this adapter unless it is rebuilt.
        filterChooserAdapter =
            FilterChooserAdapter(context, viewModel.getAllDocuments(), viewModel.getAllCategories())
    }

    private fun setupRecyclerProperties(recycler: RecyclerView) {
        recycler.apply {
            layoutManager = NoPredictiveAnimationLinearLayoutManager(this@FilterChooserFragment.context)
            itemAnimator = FadeInAnimator()
            itemAnimator?.apply {
                // ItemAnimator durations are in milliseconds, so every add, remove, move and
                // change animation lasts 400 ms.
                addDuration = 400
                removeDuration = 400
                moveDuration = 400
                changeDuration = 400
            }
        }
    }

    override fun setMenuItems(menu: Menu) {
        // Not needed
    }
}
