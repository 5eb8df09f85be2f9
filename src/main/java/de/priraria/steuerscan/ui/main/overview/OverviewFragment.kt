/*
 * Shows the user's document list, filters it by search text and the selected filters, and lets the
 * user extend a search to the server, delete or share several selected documents, and import
 * shared PDFs one after another. View-model LiveData drives the screen: observers registered in
 * onViewCreated update the adapter, the action bar, the card and the activity's floating button,
 * progress and snackbar. The store supplies the online state through a subscriber that is added in
 * onStart and removed in onStop. Search text goes through searchTextChanged into
 * viewModel.searchString, and reloadFilteredDocuments then merges server hits, applies the filters
 * and fills the adapter, while changeFindExtendSearchOverlayState keeps the overlay and the
 * floating button in step. PDF imports wait in a view-model list guarded by synchronizing on that
 * list and are drained by a chain of IO coroutines.
 */
package de.priraria.steuerscan.ui.main.overview

import android.app.Activity
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SearchView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.priraria.common.BlockSubscriber
import de.priraria.scanner.camera.checkPdfImportState
import de.priraria.scanner.camera.PdfFileState
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentOverviewBinding
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.extensions.showAllowingStateLoss
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.createdocument.CreateDocumentActions
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.tools.Debounce
import de.priraria.steuerscan.tools.DpPixelCalcUtils
import de.priraria.steuerscan.tools.FilterHelper
import de.priraria.steuerscan.tools.OverviewSearchSuggestionProvider
import de.priraria.steuerscan.tools.SharedDocumentsHelper
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IDrawerLock
import de.priraria.steuerscan.ui.IFloatingButtonOwner
import de.priraria.steuerscan.ui.IKeyboardOwner
import de.priraria.steuerscan.ui.INavigationHandler
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.IRedirectToLogin
import de.priraria.steuerscan.ui.ISnackbarOwner
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.NoPredictiveAnimationLinearLayoutManager
import de.priraria.steuerscan.ui.filter.CategoryFilterInformation
import de.priraria.steuerscan.ui.filter.DocumentStateFilterInformation
import de.priraria.steuerscan.ui.filter.PeriodFilterInformation
import de.priraria.steuerscan.ui.main.BaseFragmentMain
import de.priraria.steuerscan.ui.main.overview.adapter.DocumentListAdapter
import de.priraria.steuerscan.ui.main.overview.adapter.FindExtendListFooterState
import de.priraria.steuerscan.ui.main.overview.adapter.IDocumentListAdapter
import de.priraria.steuerscan.ui.main.overview.adapter.IDocumentListClickListener
import de.priraria.steuerscan.ui.main.overview.adapter.IDocumentOpenClickListener
import jp.wasabeef.recyclerview.animators.FadeInAnimator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.rekotlin.Store
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Has the same value that onActivityResult compares with a literal 49 before it treats the result
 * as a chosen export folder.
 */
private const val WRITE_FOLDER_REQUEST_CODE = 49

/**
 * The fragment itself is the query-text and suggestion listener of the search view that
 * setMenuItems attaches, and it is also the click listener of the delete, share and done action
 * views.
 */
class OverviewFragment : BaseFragmentMain(), View.OnClickListener, SearchView.OnQueryTextListener,
    SearchView.OnSuggestionListener {

    /**
     * Set in inflateFragment, which onCreateView calls, so every binding access in onViewCreated
     * and later is valid; reading it before the view exists throws.
     */
    lateinit var binding: FragmentOverviewBinding

    /**
     * Created in setupRecycler and set back to null in onDestroyView, so every call uses ?. and
     * does nothing while no view exists.
     */
    private var documentAdapter: DocumentListAdapter? = null
    /**
     * Created in onViewCreated, which runs before onStart subscribes it, so the lateinit is
     * initialized by the time the store uses it.
     */
    private lateinit var onlineStateSubscriber: BlockSubscriber<OnlineState?>
    /**
     * Assigned nowhere in this class and cleared in onDetach; while it is null, the empty-title
     * call in onViewCreated is skipped.
     */
    private var listener: BaseFragmentMain.OnFragmentInteractionListener? = null
    /**
     * Obtained through Koin and kept beyond view recreation, so search text, overlay state,
     * selection and the PDF import queue survive onDestroyView.
     */
    val viewModel: OverviewViewModel by viewModel<OverviewViewModel>()
    /**
     * Exception handler for the PDF import scope. It logs every exception and clears the checking
     * flag, so a throwing import step ends that coroutine without a crash.
     */
    val handler = CoroutineExceptionHandler { _, throwable ->
        Timber.tag("scanner_library").e(throwable, "pdf import failed")
        // Takes the same lock as startPdfImport and tryToImportNextPossiblePDFData, so resetting
        // the flag cannot interleave with a queue check, and the next startPdfImport can start a
        // new chain.
        synchronized(viewModel.pdfDatasForImport) {
            viewModel.isCheckingDatas = false
        }
    }
    /**
     * Runs on the main thread and is cancelled in onDestroy. Its parent is a plain Job, so an
     * uncaught exception in one launched block cancels the whole scope, and later launch calls on
     * it do nothing.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Injected by Koin; supplies the online and document-creation state and receives logout and
     * disk-space actions.
     */
    val store: Store<AppState> by inject()
    /**
     * getShouldProceed decides whether onOptionsItemSelected acts on a click; the timing rule
     * lives in Debounce.
     */
    private val actionbarDebouncer = Debounce()

    /**
     * Reassigned from the menu's action view on each setMenuItems pass; it stays null until the
     * menu is built, so clearSearch and suggestionClicked skip the view parts until then.
     */
    private var searchView: SearchView? = null

    /**
     * Opens the details screen for a tapped row. The view model decides edit mode from the item
     * and the flag saying OCR is not finished yet. The adapter receives this same instance in
     * setupDocumentListAdapter.
     */
    var onAdapterItemClickListener: IDocumentOpenClickListener? =
        object : IDocumentOpenClickListener {
            override fun onItemClick(
                position: Int,
                v: View?,
                overviewItem: IDocumentWithFields?,
                ocrNotDoneYet: Boolean
            ) {
                // Compared with false, so a selection-mode value that is still null also blocks
                // navigation, unlike the other row callbacks, which only block on true.
                if (viewModel.whenSelectionModeActive.value == false) {
                    // Rows flagged as deleted cannot be opened.
                    if (overviewItem != null && !overviewItem.base.deleted) {
                        val action =
                            OverviewFragmentDirections.actionFragmentOverviewToDetailsFragment(
                                document = overviewItem,
                                editMode = viewModel.isEditModeActive(
                                    overviewItem,
                                    ocrNotDoneYet
                                )
                            )
                        // A null nav controller skips the navigation without error.
                        findNavControllerSafe()?.navigateSafe(action)
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so the callback only intercepts back
        // while this fragment is at least started and is removed when it is destroyed.
        handleBackBehaviour()

    }

    /**
     * Back has two paths. If the activity is not MainActivity or does not ask for a logout dialog,
     * back logs out and navigates up at once. Otherwise, and only outside selection mode, a
     * confirmation dialog does it. With the dialog flag set and selection mode true or still null,
     * this callback does nothing.
     */
    private fun handleBackBehaviour() {
        requireActivity().onBackPressedDispatcher.addCallback(this@OverviewFragment) {
            val mainActivity = activity as? MainActivity
            // A failed cast yields false and so takes the immediate-logout path.
            val showLogoutDialog = mainActivity?.showLogoutDialog ?: false

            if (!showLogoutDialog) {
                store.dispatch(OnlineStateActions.Logout())
                (activity as? IActionBarOwner)?.navigateUp()
            }

            if (viewModel.whenSelectionModeActive.value == false && showLogoutDialog) {
                val dialogCreateTemplate =
                    BuhlDialog.newInstance(
                        getString(R.string.logout_dialog_submit),
                        getString(R.string.logout_dialog_cancel),
                        getString(R.string.logout_dialog_title),
                        getString(R.string.logout_dialog_text)
                    )
                // Only Submit logs out; cancelling or dismissing leaves the user on the overview.
                dialogCreateTemplate.onResult = objects@{ resultCode ->
                    if (resultCode == BuhlDialog.BuhlDialogResult.Submit) {
                        store.dispatch(OnlineStateActions.Logout())
                        (activity as? IActionBarOwner)?.navigateUp()
                    }
                    return@objects
                }

                dialogCreateTemplate.show(parentFragmentManager, null, activity)
            }
        }
    }

    /**
     * Inflates without the container, stores the binding and returns its root; onCreateView
     * delegates here so the binding exists before onViewCreated.
     */
    override fun inflateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentOverviewBinding.inflate(inflater).let {
        binding = it
        binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateFragment(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Pairs with the unsubscribe in onStop, so online-state changes are handled only between
        // onStart and onStop.
        store.subscribe(onlineStateSubscriber) { state ->
            state.select {
                it.onlineState
            }
        }
    }

    /**
     * These views belong to the activity, so the drawer lock, floating button and progress are
     * reset here and are not left in this screen's state for the next screen.
     */
    override fun onStop() {
        (activity as? IDrawerLock)?.setDrawerEnabled(false)

        hideFloatingButton()

        hideProgress()

        store.unsubscribe(onlineStateSubscriber)

        super.onStop()
    }

    /**
     * The adapter is updated inside the main scope. The overlay switches only between the two
     * online-dependent states, for example going offline while "nothing found locally" is shown
     * swaps in the offline overlay with its retry button, and reconnecting swaps it back. The card
     * status and the options menu are then refreshed, since search visibility depends on the login
     * flag.
     */
    private fun handleOnlineState(state: OnlineState?) {
        scope.launch {
            // The first argument is the offline flag: true only when isDeviceOnline is exactly
            // false, so a null state passes false for both.
            documentAdapter?.updateOnlineState(state?.isDeviceOnline == false, state?.hasDeviceWifi == true)
        }

        // A null state matches neither branch, so the overlay is left unchanged.
        if (state?.isDeviceOnline == false && viewModel.lastFindExtendOverlayState == FindExtendSearchOverlayState.NOTHING_FOUND_LOCALLY) {
            changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.IS_OFFLINE)

        } else if (state?.isDeviceOnline == true && viewModel.lastFindExtendOverlayState == FindExtendSearchOverlayState.IS_OFFLINE) {
            changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.NOTHING_FOUND_LOCALLY)
        }

        // The view model derives the card status, which comes back through the whenCardViewStatus
        // observer into updateCardView.
        viewModel.setCardViewStatus(state)

        (activity as? IActionBarOwner)?.invalidateActionbarOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the onlineState slice is selected, so handleOnlineState sees that sub-state, which
        // may be null. The subscriber is subscribed in onStart and removed again in onStop.
        onlineStateSubscriber = BlockSubscriber { state -> handleOnlineState(state) }

        // Sets an empty title through the interaction listener before the action-bar title below
        // is applied.
        listener?.onFragmentInteraction(getString(R.string.empty_title));

        (activity as? IActionBarOwner)?.setActionbarBurgerIcon()

        (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.action_bar_title))
        // Makes the menu callbacks run; the visible items are decided in setMenuItems.
        setHasOptionsMenu(true);

        binding.overview.pullToRefresh.setColorSchemeResources(R.color.key_color)
        binding.emptyList.pullToRefreshEmptyList.setColorSchemeResources(R.color.key_color)

        // Regular mode is applied first; setupAnonymousHandler, called later inside
        // setupGlobalObservers, then turns pull-to-refresh off again for anonymous users.
        handleRegularMode()

        setupGlobalObservers()

        // Without a context no adapter is built and allDocumentBill is not observed, so the list
        // stays empty.
        context?.let { setupRecycler(it) }
    }

    /**
     * Every observer uses viewLifecycleOwner, so each is removed with the view and registered
     * again when the view is recreated.
     */
    fun setupGlobalObservers() {
        setupDocumentExistObserver()

        setupFetchFinishedObserver()

        setupOperationModeObserver()

        setupInitialLoadProgressDialogObserver()

        // For example, three selected documents show "3" as title; at zero, the normal title and
        // the burger icon return. The menu is invalidated so setMenuItems recomputes the delete
        // and share items.
        viewModel.whenSelectedDeleteItemsNumber.observe(viewLifecycleOwner) { selectedItemsNumber ->
            if (selectedItemsNumber > 0) {
                (activity as? IActionBarOwner)?.setActionBarTitle(selectedItemsNumber.toString())

            } else {
                (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.action_bar_title))

                (activity as? IActionBarOwner)?.setActionbarBurgerIcon()
            }

            (activity as? IActionBarOwner)?.invalidateActionbarOptionsMenu()
        }

        // Null statuses are ignored; HIDDEN is a real status that updateCardView handles by hiding
        // the card.
        viewModel.whenCardViewStatus.observe(viewLifecycleOwner) { status ->
            if (status != null) {
                updateCardView(status)
            }
        }

        setupAnonymousHandler()

        // A non-null id shows a snackbar whose action retries that document and starts the retry
        // timer; null cancels the timer and removes the snackbar.
        viewModel.documentRepository.metadataLoadingFailedFor.observe(viewLifecycleOwner) { failedId ->
            if (failedId != null) {
                showMetadataFailedSnackbar(failedId)
                viewModel.startLoadMetaDataTimer(failedId)
            } else {
                viewModel.cancelLoadMetaDataTimer()
                hideSnackbar()
            }
        }

        // Any id above 0 rebinds the whole list; 0 and negative values are ignored.
        viewModel.documentRepository.thumbnailLoadingDone.observe(viewLifecycleOwner) { id ->
            if (id > 0) {
                documentAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setupInitialLoadProgressDialogObserver() {
        // Only true counts as finished; false and null show the progress and hide the floating
        // button.
        viewModel.whenInitialLoad.observe(viewLifecycleOwner) { initialLoad ->
            if (initialLoad == true) {
                hideProgress()
                //show again after progress finished
                showFloatingButton()
            } else {
                showProgress()
                //hide while progress is running
                hideFloatingButton()
            }
        }
    }

    private fun showProgress() {
        (activity as? IProgressViewHolder)?.showProgress()
    }

    private fun hideProgress() {
        (activity as? IProgressViewHolder)?.hideProgress()
    }

    /**
     * Kept as a field so the same observer instance is registered; any value other than true, null
     * included, selects regular mode.
     */
    private val operationModeObserver = Observer<Boolean> {
        if (it == true) {
            handleSelectionMode()
        } else {
            handleRegularMode()
        }
    }

    fun setupOperationModeObserver() {
        viewModel.whenSelectionModeActive.observe(viewLifecycleOwner, operationModeObserver)
    }

    /**
     * Selection mode: drawer off, clear icon, floating button hidden and both refresh layouts
     * disabled. clearSearch also resets the search text, overlay and server hits and rebuilds the
     * menu.
     */
    fun handleSelectionMode() {
        (activity as? IDrawerLock)?.setDrawerEnabled(false)

        (activity as? IActionBarOwner)?.setActionbarClearIcon()

        hideFloatingButton()

        //disable for action mode
        binding.overview.pullToRefresh.isEnabled = false
        binding.emptyList.pullToRefreshEmptyList.isEnabled = false

        clearSearch()
    }

    /**
     * Each call replaces the floating-button and refresh listeners with fresh ones. When
     * fetchAllDocuments returns false, the spinner stops at once; otherwise it runs until
     * whenFetchFinished reports true.
     */
    fun handleRegularMode() {
        setFloatingButtonClickListener()

        //reenable for non action mode
        binding.overview.pullToRefresh.isEnabled = true
        binding.emptyList.pullToRefreshEmptyList.isEnabled = true

        binding.overview.pullToRefresh.setOnRefreshListener {
            if (!viewModel.fetchAllDocuments()) {
                binding.overview.pullToRefresh.isRefreshing = false
            }
        }

        binding.emptyList.pullToRefreshEmptyList.setOnRefreshListener {
            if (!viewModel.fetchAllDocuments()) {
                binding.emptyList.pullToRefreshEmptyList.isRefreshing = false
            }
        }

        (activity as? IDrawerLock)?.setDrawerEnabled(true)

        // showFloatingButton applies its own condition, so the button may stay hidden during the
        // initial load.
        showFloatingButton()
    }

    /**
     * The adapter must exist before it is attached, and the layout manager must be set before the
     * scroll listener, which casts it, is added.
     */
    fun setupRecycler(context: Context) {
        setupDocumentListAdapter(context)

        setupRecyclerProperties(binding.overview.recyclerViewDocuments)

        binding.overview.recyclerViewDocuments.adapter = documentAdapter

        setupRecyclerScrollAdapter()
    }

    private fun setupDocumentListAdapter(context: Context) {
        // The adapter gets the anonymous flag, the shared selection LiveData, the upload and disk
        // limits, the server URL and 96 dp converted to pixels for the current density.
        documentAdapter = DocumentListAdapter(
            context,
            viewModel.isAnonymous(),
            viewModel.whenSelectedDocuments,
            viewModel.getMaxUploadBytes(),
            viewModel.getMaxDiskSpace(), viewModel.serverUrl,
            DpPixelCalcUtils.dpToPixel(96, context)
        )

        // Seeds the adapter from the current store snapshot. A null flag leaves the adapter's
        // default. This path passes hasAppWifi, whereas handleOnlineState passes hasDeviceWifi.
        val deviceOnline = store.state.onlineState?.isDeviceOnline
        if (deviceOnline != null) {
            documentAdapter?.updateOnlineState(!deviceOnline, store.state.onlineState?.hasAppWifi == true)
        }

        // Each new document list reapplies the search and filters. Progress shows while the list
        // is null or the initial load is exactly false; a loaded list with whenInitialLoad true or
        // null hides it.
        viewModel.allDocumentBill.observe(viewLifecycleOwner) { dbModel ->
            reloadFilteredDocuments()

            if (dbModel == null || viewModel.whenInitialLoad.value == false) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        // This and the following row callbacks act unless selection mode is exactly true, so they
        // also act while that value is still null.
        documentAdapter?.messageDismissClickListener =
            object : IDocumentListClickListener {
                override fun onItemClick(
                    position: Int,
                    v: View,
                    overviewItem: IDocumentWithFields?
                ) {
                    if (viewModel.whenSelectionModeActive.value != true) {
                        viewModel.deleteMessageDocument(overviewItem)
                    }
                }
            }

        documentAdapter?.restartUploadClickListener =
            object : IDocumentListClickListener {
                override fun onItemClick(
                    position: Int,
                    v: View,
                    overviewItem: IDocumentWithFields?
                ) {
                    if (viewModel.whenSelectionModeActive.value != true) {
                        viewModel.restartUploadOfDocument(overviewItem)
                    }
                }
            }

        // The list footer starts the same server search as the overlay button.
        documentAdapter?.findExtendClickListener = View.OnClickListener {
            executeFindExtendSearch()
        }

        documentAdapter?.filterClickListener = View.OnClickListener {
            val action =
                OverviewFragmentDirections.actionFragmentOverviewToFilterFragment()
            findNavControllerSafe()?.navigateSafe(action)
        }

        // Asks for confirmation first and deletes only on Submit. This dialog uses the child
        // fragment manager, while the other dialogs in this class use the parent one.
        documentAdapter?.deleteClickListener = object : IDocumentListClickListener {
            override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
                if (viewModel.whenSelectionModeActive.value != true) {
                    val dialogCreateTemplate =
                        BuhlDialog.newInstance(
                            getString(R.string.detail_delete_bills_delete),
                            getString(R.string.buhl_dialog_default_cancel_button_text),
                            getString(R.string.detail_delete_bill_title),
                            getString(R.string.detail_delete_bill_overview_content)
                        )
                    dialogCreateTemplate.onResult = objects@{ resultCode ->
                        if (resultCode == BuhlDialog.BuhlDialogResult.Submit) {
                            viewModel.deleteDocumentFromQueue(overviewItem)
                        }
                        return@objects
                    }

                    dialogCreateTemplate.show(childFragmentManager, null, activity)
                }
            }
        }

        documentAdapter?.cancelClickListener = object : IDocumentListClickListener {
            override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
                if (viewModel.whenSelectionModeActive.value != true) {
                    viewModel.cancelUploadForDocumentWithoutRetry(overviewItem)
                }
            }
        }

        // Hands over the field instance; onDestroyView sets it back to null on the adapter.
        documentAdapter?.openDocumentClickListener = onAdapterItemClickListener

        // A second observer on the same LiveData as operationModeObserver; both receive every
        // change.
        viewModel.whenSelectionModeActive.observe(viewLifecycleOwner) {
            documentAdapter?.updateSelectionModeActive(it)
        }
    }

    /**
     * While reloadMetaDataAutoTry is set, each scroll event asks the adapter for the first
     * document between the first and last visible positions that needs its data reloaded, and
     * passes its id to the view model. Because it fires on every scroll step, the same id can be
     * passed many times.
     */
    private fun setupRecyclerScrollAdapter() {
        binding.overview.recyclerViewDocuments.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (viewModel.reloadMetaDataAutoTry) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as NoPredictiveAnimationLinearLayoutManager
                    val firstItem =
                        linearLayoutManager.findFirstVisibleItemPosition()
                    val lastItem =
                        linearLayoutManager.findLastVisibleItemPosition()
                    // Requires the attached adapter to implement IDocumentListAdapter, or the cast
                    // throws.
                    val adapter = recyclerView.adapter as IDocumentListAdapter
                    val docToCheck = adapter.findFirstDocThatNeedsReloadWithinOffset(firstItem, lastItem)
                    if (docToCheck != null) {
                        viewModel.checkForLoadingData(docToCheck.id)
                    }
                }
            }

        })
    }

    /**
     * All four animation kinds of the fade-in animator last 400 ms.
     */
    private fun setupRecyclerProperties(recycler: RecyclerView?) {
        recycler?.layoutManager = NoPredictiveAnimationLinearLayoutManager(context)
        recycler?.itemAnimator = FadeInAnimator()
        recycler?.itemAnimator?.addDuration = 400
        recycler?.itemAnimator?.removeDuration = 400
        recycler?.itemAnimator?.moveDuration = 400
        recycler?.itemAnimator?.changeDuration = 400

    }

    private fun showMetadataFailedSnackbar(docsToCheck: String) {
        (activity as? ISnackbarOwner)?.showMetaDataFailedSnackbar(SnackbarReloadListener(docsToCheck))
    }

    /**
     * Inner class so it can reach the view model. It stops the timer started by the failure
     * observer and then retries the same id at once.
     */
    inner class SnackbarReloadListener(val documentId: String) : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.cancelLoadMetaDataTimer()

            viewModel.checkForLoadingData(documentId)
        }
    }

    private fun hideSnackbar() {
        (activity as? ISnackbarOwner)?.hideSnackbar()
    }

    private fun setupFetchFinishedObserver() {
        // Only true stops the spinners, and it stops them on both the list and the empty view,
        // since either may have started the refresh.
        viewModel.whenFetchFinished.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.overview.pullToRefresh.isRefreshing = false
                binding.emptyList.pullToRefreshEmptyList.isRefreshing = false
            }
        }
    }

    private fun setupDocumentExistObserver() {
        // True shows the empty view with the animated floating button; false or null hides it.
        viewModel.whenNoDocumentExists.observe(viewLifecycleOwner) {
            if (it == true) {
                showNoResultsView()
            } else {
                hideNoResultsView()
            }
        }
    }

    /**
     * Anonymous users cannot pull to refresh on either layout.
     */
    private fun setupAnonymousHandler() {
        //disable for anonymous mode
        val anonymous = viewModel.isAnonymous()
        binding.overview.pullToRefresh.isEnabled = !anonymous
        binding.emptyList.pullToRefreshEmptyList.isEnabled = !anonymous
    }

    private fun showNoResultsView() {
        binding.emptyList.emptyView.visibility = View.VISIBLE

        startFloatingButtonAnimation()
        showFloatingButton()
    }

    private fun hideNoResultsView() {
        binding.emptyList.emptyView.visibility = View.GONE

        stopFloatingAnimation()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        // Stops pending share and scroll blocks. The PDF import coroutines use their own scopes
        // and are not affected.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        Timber.tag("scanner_library").d("overview onResume")

        // The upload-only-over-Wi-Fi setting is read on every resume.
        documentAdapter?.updateWifiSetting(viewModel.getShouldUploadOnlyWifi())

        // With an active search, the footer shows CAN_LOAD when the text changed after the last
        // server search and DID_LOAD otherwise. For example, after a server search and a visit to
        // a detail screen, the user returns to DID_LOAD.
        if (viewModel.searchString.isNotBlank()) {
            val footerState = if (viewModel.hasSearchTextChangedSinceLastFindExtend) {
                FindExtendListFooterState.CAN_LOAD
            } else {
                FindExtendListFooterState.DID_LOAD
            }

            documentAdapter?.changeFooterState(footerState)

            changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.NOT_VISIBLE)
        }

        showFloatingButton()

        // The creation flag is consumed by dispatching false, so the list jumps to the top once
        // for each created document.
        val documentWasCreated = store.state.createDocumentState?.documentWasCreated

        if (documentWasCreated == true) {
            store.dispatch(CreateDocumentActions.DocumentWasCreated(false))

            scope.launch {
                // The 2 ms suspension moves the scroll into a later main-thread turn instead of
                // running it inside onResume.
                delay(2)
                binding.overview.recyclerViewDocuments.scrollToPosition(0)
            }
        }
    }

    /**
     * Rebuilt on each menu invalidation. Five items are always hidden. In selection mode, delete
     * and share are shown, and share is enabled only when the view model allows it for the current
     * online state. Search is shown only outside selection mode, for a logged-in user, and when
     * text is present or at least two filtered documents are listed.
     */
    override fun setMenuItems(menu: Menu) {
        menu?.findItem(R.id.action_menu_auto_picture)?.isVisible = false
        menu?.findItem(R.id.action_menu_share)?.isVisible = false
        menu?.findItem(R.id.action_menu_flash)?.isVisible = false
        menu?.findItem(R.id.action_menu_ok)?.isVisible = false
        menu?.findItem(R.id.action_menu_done)?.isVisible = false

        // delete multiple menu
        if (viewModel.whenSelectionModeActive.value == true) {
            menu?.findItem(R.id.action_menu_delete)?.isVisible = true
            menu?.findItem(R.id.action_menu_share_overview)?.isVisible = true
            menu?.findItem(R.id.action_menu_export_overview)?.isVisible = false

            val multiSelectSharingPossible =
                viewModel.multiSelectSharingExportPossible(store.state.onlineState?.isDeviceOnline)
            menu?.findItem(R.id.action_menu_share_overview)?.isEnabled = multiSelectSharingPossible


        } else {
            menu?.findItem(R.id.action_menu_delete)?.isVisible = false
            menu?.findItem(R.id.action_menu_share_overview)?.isVisible = false
            menu?.findItem(R.id.action_menu_export_overview)?.isVisible = false
        }

        val deleteBtn = menu?.findItem(R.id.action_menu_delete)?.actionView
        deleteBtn?.isEnabled = true

        menu?.let {
            it.findItem(R.id.action_menu_delete)?.actionView
                ?.setOnClickListener(this@OverviewFragment)
        }

        menu?.let {
            it.findItem(R.id.action_menu_share_overview)?.actionView
                ?.setOnClickListener(this@OverviewFragment)
        }

        val searchItem = menu?.findItem(R.id.action_menu_search)
        searchItem?.let {
            if (viewModel.whenSelectionModeActive.value == false) {
                val isTextPresent = viewModel.searchString.isNotEmpty()

                // documentCounter is the filtered count set by reloadFilteredDocuments, so active
                // filters can hide the search item. For example, one listed document and no text
                // hide it.
                val isMoreThanOneDocument = (documentAdapter?.documentCounter ?: 0) >= 2

                val loggedIn = store.state.onlineState?.isUserLoggedIn == true

                it.isVisible = (isTextPresent || isMoreThanOneDocument) && loggedIn
            } else {
                it.isVisible = false
            }
        }

        activity?.run {
            // Get the SearchView and set the searchable configuration
            val searchManager =
                getSystemService(Context.SEARCH_SERVICE) as SearchManager

            // The non-null cast requires the menu to contain the search item with a SearchView
            // action view; otherwise it throws.
            searchView = menu?.findItem(R.id.action_menu_search)?.actionView as SearchView
            (searchView)?.apply {
                // Assumes current activity is the searchable activity
                setSearchableInfo(searchManager.getSearchableInfo(componentName))
                // Shows the field expanded, and clearFocus then keeps the keyboard from opening on
                // each menu rebuild.
                isIconified = false

                clearFocus()
            }

            searchView?.setOnQueryTextListener(this@OverviewFragment)
            searchView?.setOnSuggestionListener(this@OverviewFragment)

            menu?.findItem(R.id.action_menu_search)
                ?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    // The active flags are set before the overlay call, because
                    // changeFindExtendSearchOverlayState forces NOT_VISIBLE while search is
                    // inactive. Existing text brings back the stored overlay; empty text shows the
                    // enter-text prompt.
                    override fun onMenuItemActionExpand(p0: MenuItem): Boolean {
                        viewModel.isSearchActive = true
                        documentAdapter?.isSearchActive = true

                        if (viewModel.searchString.isNotEmpty()) {
                            // do not reset overlay
                            changeFindExtendSearchOverlayState(viewModel.lastFindExtendOverlayState)
                        } else {
                            changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.ENTER_TEXT)
                        }

                        return true
                    }

                    // Deactivating first makes clearSearch hide the overlay and lets
                    // searchTextChanged store the empty string instead of showing the prompt.
                    override fun onMenuItemActionCollapse(p0: MenuItem): Boolean {
                        viewModel.isSearchActive = false
                        documentAdapter?.isSearchActive = false
                        clearSearch()

                        return true
                    }
                })
        }

        // After a menu rebuild, this restores the query and expands the item, which runs
        // onMenuItemActionExpand and so restores the overlay as well.
        if (viewModel.searchString.isNotEmpty()) {
            // restore the entered search text
            searchView?.setQuery(viewModel.searchString, false)
            searchView?.isIconified = false
            menu?.findItem(R.id.action_menu_search)?.expandActionView()
        }

        val doneItem = menu?.findItem(R.id.action_menu_done)
        val doneButton = doneItem?.actionView?.rootView?.findViewById(R.id.action_menu_btn_done) as Button?
        doneButton?.setOnClickListener(this)

        // The done item stays hidden and its action view disabled on this screen.
        doneItem?.actionView?.isEnabled = false
    }

    /**
     * Clicks refused by the debouncer go straight to super. Home in selection mode leaves it and
     * posts an empty selection, which observers receive asynchronously. The delete and share
     * branches do not return and so end in the final super call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (actionbarDebouncer.getShouldProceed()) {
            when (item.itemId) {
                //Burger clicked or back(not regular action bar)
                android.R.id.home -> {
                    //check if it is in selection mode
                    return if (viewModel.whenSelectionModeActive.value == true) {
                        handleRegularMode()
                        //reset selection
                        viewModel.whenSelectedDocuments.postValue(mutableListOf())
                        true
                    } else {
                        super.onOptionsItemSelected(item)
                    }
                }
                R.id.action_menu_delete -> {
                    handleDeleteMultipleItems(viewModel.whenSelectedDocuments.value)
                }
                R.id.action_menu_share_overview -> {
                    handleShareMultipleItems(viewModel.whenSelectedDocuments.value)
                }
                else -> return super.onOptionsItemSelected(item)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * A null list counts as 0 and so gets the plural title. On Submit, the view model deletes the
     * documents (null becomes an empty list) and regular mode returns.
     */
    private fun handleDeleteMultipleItems(documentsToDelete: List<IDocumentWithFields>?) {
        val dialogCreateTemplate =
            BuhlDialog.newInstance(
                getString(R.string.detail_delete_bills_delete),
                getString(R.string.buhl_dialog_default_cancel_button_text),
                getDeleteTitle(documentsToDelete?.size ?: 0),
                getDeleteMessage(documentsToDelete?.size ?: 0)
            )
        dialogCreateTemplate.onResult = objects@{ resultCode ->
            if (resultCode == BuhlDialog.BuhlDialogResult.Submit) {
                viewModel.deleteDocuments(documentsToDelete.orEmpty())

                handleRegularMode()
            }
            return@objects
        }

        dialogCreateTemplate.show(parentFragmentManager, null, activity)
    }

    /**
     * The intent is built in the main scope while a progress overlay shows. A null intent starts
     * nothing, but the overlay is hidden in both cases.
     */
    private fun handleShareMultipleItems(documentsToShare: List<IDocumentWithFields>?) {
        (activity as? IProgressViewHolder)?.showProgressOpacity()

        scope.launch {
            val intent = viewModel.prepareShareIntentForPdf(documentsToShare)
            intent?.let {
                val chooserIntent = Intent.createChooser(it, resources.getText(R.string.share_text))

                // EXTRA_EXCLUDE_COMPONENTS exists from API 24 on; it removes this app's
                // MainActivity from the share chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    chooserIntent.putExtra(
                        Intent.EXTRA_EXCLUDE_COMPONENTS,
                        arrayOf(
                            ComponentName(
                                requireContext().applicationContext,
                                MainActivity::class.java
                            )
                        )
                    )
                }

                startActivity(chooserIntent)
            }

            (activity as? IProgressViewHolder)?.hideProgressOpacity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result with request code 49 is handled. The returned tree URI becomes
        // a DocumentFile, and the view model writes the decrypted files into it synchronously on
        // the main thread.
        if (resultCode == Activity.RESULT_OK && requestCode == 49) {
            data?.data?.let { uri ->
                context?.let { context ->
                    val documentFile = DocumentFile.fromTreeUri(context, uri)
                    val exportResult = viewModel.writeDecryptedFileToUri(documentFile)
                    // Exhaustive over the four ExportResult values, so a new value needs its own
                    // message here.
                    val result = when (exportResult) {
                        ExportResult.MULTIPLE_SUCCESS -> getString(R.string.export_multiple)
                        ExportResult.SINGLE_SUCCESS -> getString(R.string.export_one)
                        ExportResult.MULTIPLE_FAILURE -> getString(R.string.export_multiple_fail)
                        ExportResult.SINGLE_FAILURE -> getString(R.string.export_one_fail)
                    }

                    // Anchored to the pull-to-refresh layout, with a rounded background and white
                    // text allowed up to five lines.
                    val snack = Snackbar.make(
                        binding.overview.pullToRefresh,
                        result,
                        Snackbar.LENGTH_SHORT
                    )
                    snack.view.background =
                        ContextCompat.getDrawable(context, R.drawable.snackbar_rounded)
                    val tv = snack.view.findViewById(R.id.snackbar_text) as TextView?
                    tv?.setTextColor(context.resources.getColor(R.color.white))
                    tv?.maxLines = 5
                    snack.show()
                }
            }
        }
    }

    /**
     * Only exactly one document gets the singular title; 0 and two or more get the plural.
     */
    private fun getDeleteTitle(documentsCount: Int): String {
        return if (documentsCount == 1) {
            getString(R.string.detail_delete_bill_title)
        } else {
            getString(R.string.detail_delete_bills_title)
        }
    }

    /**
     * Anonymous users get the anonymous text for any count; others get singular text for exactly
     * one and plural text otherwise.
     */
    private fun getDeleteMessage(documentsCount: Int): String {
        return if (viewModel.isAnonymous() && documentsCount == 1) {
            getString(R.string.detail_delete_bill_content_anonymous)
        } else if (viewModel.isAnonymous()) {
            getString(R.string.detail_delete_bill_content_anonymous)
        } else if (documentsCount == 1) {
            getString(R.string.detail_delete_bill_content)
        } else {
            getString(R.string.detail_delete_bills_content)
        }
    }

    /**
     * Shows the button only after the initial load is true or for anonymous users; otherwise the
     * call does nothing, so callers across this class can call it without checks.
     */
    fun showFloatingButton() {
        if (viewModel.whenInitialLoad.value == true || viewModel.isAnonymous()) {
            (activity as? IFloatingButtonOwner)?.showFloatingButton()
        }
    }

    private fun startFloatingButtonAnimation() {
        (activity as? IFloatingButtonOwner)?.startFloatingAnimation()
    }

    private fun stopFloatingAnimation() {
        (activity as? IFloatingButtonOwner)?.stopFloatingAnimation()
    }

    fun hideFloatingButton() {
        // The animation is stopped before the button is hidden.
        stopFloatingAnimation()

        (activity as? IFloatingButtonOwner)?.hideFloatingButton()
    }

    /**
     * Set again on each handleRegularMode; the floating button opens the camera through the
     * activity.
     */
    fun setFloatingButtonClickListener() {
        (activity as? IFloatingButtonOwner)?.setFloatingOnClickListener {
            (activity as? INavigationHandler)?.navigateToCamera()
        }

    }

    /**
     * The card views keep text, visibility and listeners from the last status, so each branch sets
     * title and cancel visibility itself. HIDDEN leaves the content alone, and only the visibility
     * line at the end hides the card.
     */
    private fun updateCardView(status: CardViewStatus) {
        with(binding) {
            when (status) {
                CardViewStatus.HIDDEN -> {
                    // do nothing
                }

                CardViewStatus.ANONYMOUS -> {
                    // Anonymous: a tinted user icon, no title, a login button and no cancel
                    // button.
                    iconCardOverview.setImageResource(R.drawable.ic_benutzer_s)
                    ImageViewCompat.setImageTintList(
                        iconCardOverview,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.buhl_blue
                            )
                        )
                    )
                    titleCardOverview.visibility = View.GONE

                    textCardOverview.text = getString(R.string.overview_anonymous_text)

                    with(btnCardSubmit) {
                        text = getString(R.string.login_login)
                        setOnClickListener {
                            (activity as? IRedirectToLogin)?.navigateToLogin(false)
                        }
                    }

                    btnCardCancel.visibility = View.GONE
                }

                // Disk space: a warning icon with title. Submit opens the legal screen with a page
                // id in the bundle. Cancel dispatches that space is left and hides the card right
                // away, without waiting for the store to derive a new status.
                CardViewStatus.DISK_SPACE -> {
                    iconCardOverview.setImageResource(R.drawable.ic_achtung_s)

                    titleCardOverview.visibility = View.VISIBLE
                    titleCardOverview.text = getString(R.string.card_disc_space_title)

                    textCardOverview.text = getString(R.string.card_disc_space_text)

                    with(btnCardSubmit) {
                        text = getString(R.string.card_disc_space_submit)
                        setOnClickListener {
                            val bundle = Bundle()
                            bundle.putString("pageId", "kontakt-scan")

                            findNavControllerSafe()?.navigateSafe(
                                R.id.action_fragment_overview_to_legalFragment,
                                bundle
                            )
                        }
                    }

                    with(btnCardCancel) {
                        text = getString(R.string.card_disc_space_cancel)
                        visibility = View.VISIBLE
                        setOnClickListener {
                            store.dispatch(OnlineStateActions.UserHasDiscSpaceLeftChanged(true))

                            updateCardView(CardViewStatus.HIDDEN)
                        }
                    }
                }
            }

            cardOverview.visibility = if (status == CardViewStatus.HIDDEN)
                View.GONE
            else
                View.VISIBLE
        }
    }

    /**
     * Listeners that capture this fragment are removed, the adapter is dropped and detached from
     * the RecyclerView, the children of both refresh layouts are removed and the snackbar is
     * hidden before the view goes.
     */
    override fun onDestroyView() {
        documentAdapter?.openDocumentClickListener = null
        documentAdapter?.cancelClickListener = null
        this.documentAdapter?.deleteClickListener = null

        this.documentAdapter = null

        binding.overview.recyclerViewDocuments.adapter = null

        binding.overview.pullToRefresh.removeAllViews()
        binding.emptyList.pullToRefreshEmptyList.removeAllViews()

        hideSnackbar()

        super.onDestroyView()
    }

    override fun onClick(v: View) {

    }

    /**
     * Applies the text, saves it to the recent-suggestion provider under that authority and
     * provider MODE, and hides the keyboard. Returning true marks the submit as handled, so the
     * SearchView starts no search intent.
     */
    override fun onQueryTextSubmit(p0: String?): Boolean {
        searchTextChanged(p0)

        p0?.let {
            val sugg =
                SearchRecentSuggestions(
                    requireContext(),
                    "de.priraria.steuerscan.OverviewSearchSuggestionProvider",
                    OverviewSearchSuggestionProvider.MODE
                )
            sugg.saveRecentQuery(p0, null)
        }

        (activity as? IKeyboardOwner)?.hideKeyboard()

        return true
    }

    /**
     * Runs on every keystroke without debouncing, so the local filter reruns on each change.
     */
    override fun onQueryTextChange(p0: String?): Boolean {
        searchTextChanged(p0)

        return true
    }

    /**
     * Text equal to the stored string is ignored, and null always counts as a change. Any change
     * clears the server hits. With search active, fewer than two characters clear the stored text
     * and show the prompt, so "a" lists everything while "ab" filters. Otherwise the text is
     * stored, with null as empty, and the footer offers a server search.
     */
    private fun searchTextChanged(searchText: String?) {
        if (searchText == null || searchText != viewModel.searchString) {
            viewModel.hasSearchTextChangedSinceLastFindExtend = true

            // reset found documents
            viewModel.findExtendFoundDocuments = listOf()

            if (viewModel.isSearchActive && (searchText == null || searchText.length < 2)) {
                viewModel.searchString = ""

                // now we load from local data
                documentAdapter?.changeFooterState(FindExtendListFooterState.DID_LOAD)
                changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.ENTER_TEXT)
                reloadFilteredDocuments()
            } else {
                viewModel.searchString = searchText ?: ""

                // next step: find extend is enabled
                documentAdapter?.changeFooterState(FindExtendListFooterState.CAN_LOAD)

                changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.NOT_VISIBLE)

                reloadFilteredDocuments()
            }
        }
    }

    override fun onSuggestionSelect(p0: Int): Boolean {
        suggestionClicked(p0)

        return true
    }

    override fun onSuggestionClick(p0: Int): Boolean {
        suggestionClicked(p0)

        return true
    }

    /**
     * Reads column index 2 of the suggestion cursor at the clicked position as the query. setQuery
     * with false does not submit, and the direct searchTextChanged call makes sure the text is
     * applied.
     */
    private fun suggestionClicked(suggestionIndex: Int) {
        searchView?.let {
            val cursor = it.suggestionsAdapter.cursor
            cursor.moveToPosition(suggestionIndex)
            val txt = cursor.getString(2)
            it.setQuery(txt, false)
            searchTextChanged(txt)
        }
    }

    /**
     * severSearchSize is -1 for a local reload, 0 when the server found nothing and above 0 for
     * server hits. A null list does nothing. An empty list is passed to the adapter without
     * updating the counters. Otherwise text matches plus new server hits decide the overlay before
     * the filters are applied, so documents removed by filters do not count there.
     */
    private fun reloadFilteredDocuments(severSearchSize: Int = -1) {
        val allDocumentsList = viewModel.allDocumentBill.value
        if (allDocumentsList.isNullOrEmpty()) {
            if (allDocumentsList != null) {
                documentAdapter?.setDocumentList(allDocumentsList.toMutableList())
            }
        } else {
            val filteredByText = getFilteredDocuments(allDocumentsList)

            // add the documents found by the server search
            viewModel.findExtendFoundDocuments.forEach {
                // contains uses equals, so a server hit already matched locally is not added
                // twice.
                if (!filteredByText.contains(it)) {
                    filteredByText.add(it)
                }
            }

            // For example, no local match on a local reload shows NOTHING_FOUND_LOCALLY with its
            // server-search button; no match after a server search returned 0 shows
            // NOTHING_FOUND_SERVER; three server hits hide the overlay. Local matches on a local
            // reload leave the overlay unchanged.
            if (filteredByText.size == 0 && severSearchSize == 0) {
                changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.NOTHING_FOUND_SERVER)
            } else if (filteredByText.size == 0 && severSearchSize == -1) {
                changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.NOTHING_FOUND_LOCALLY)
            } else if (severSearchSize > 0) {
                changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.NOT_VISIBLE)
            }

            val containsPeriodFilter =
                FilterHelper.instance.selectedFilterInformation.any { it is PeriodFilterInformation }
            val containsCategoryFilter =
                FilterHelper.instance.selectedFilterInformation.any { it is CategoryFilterInformation }
            val containsStateFilter =
                FilterHelper.instance.selectedFilterInformation.any { it is DocumentStateFilterInformation }
            val filteredDocuments = filteredByText.mapNotNull {
                if (doesSelectedFiltersPassDocument(
                        it,
                        containsPeriodFilter,
                        containsCategoryFilter,
                        containsStateFilter
                    )
                ) {
                    it
                } else {
                    null
                }
            }.toMutableList()

            documentAdapter?.setDocumentList(filteredDocuments)
            // These counters feed the search-item rule in setMenuItems and the filter count shown
            // by the adapter.
            documentAdapter?.documentCounter = filteredDocuments.size

            documentAdapter?.filterCounter = FilterHelper.instance.selectedFilterInformation.size
        }
    }

    /**
     * Example: period filters A and B plus category filter C let through a document matching B and
     * C, but not one matching A without C.
     */
    private fun doesSelectedFiltersPassDocument(
        document: IDocumentWithFields,
        containsPeriodFilter: Boolean,
        containsCategoryFilter: Boolean,
        containsStateFilter: Boolean
    ): Boolean {
        // either no filter defined at all
        if (FilterHelper.instance.selectedFilterInformation.size == 0) {
            return true
        }

        // OR logic: as long we are passing any period filter we are allowed to show the doc
        var passingPeriodFilter = !containsPeriodFilter
        // OR logic: as long we are passing any category filter we are allowed to show the doc
        var passingCategoryFilter = !containsCategoryFilter
        // OR logic: as long we are passing any state filter we are allowed to show the doc
        var passingStateFilter = !containsStateFilter

        FilterHelper.instance.selectedFilterInformation.forEach {
            if (it.doesFilterIncludeDocument(document)) {
                when (it) {
                    is PeriodFilterInformation -> passingPeriodFilter = true
                    is CategoryFilterInformation -> passingCategoryFilter = true
                    is DocumentStateFilterInformation -> passingStateFilter = true
                }
            }
        }

        // AND logic: only when we are passing all period/category/state filters we are allowed to show the doc
        return passingPeriodFilter && passingCategoryFilter && passingStateFilter
    }

    /**
     * The substring match ignores case because both sides are lowercased with the German locale.
     * Empty text returns a mutable copy of the whole list.
     */
    private fun getFilteredDocuments(allDocumentsList: List<IDocumentWithFields>): MutableList<IDocumentWithFields> {
        return if (viewModel.searchString.isEmpty()) {
            // no search string -> no text filter change
            allDocumentsList.toMutableList()
        } else {
            allDocumentsList.filter {
                getSearchStringForDocument(it).lowercase(Locale.GERMANY)
                    .contains(viewModel.searchString.lowercase(Locale.GERMANY))
            }.toMutableList()
        }
    }

    /**
     * Builds one space-separated string per document for text search. Only DocumentBill
     * contributes fields; any other type yields a single space and so matches no search text.
     * Because the fields are joined, a query can match across the end of one field and the start
     * of the next.
     */
    private fun getSearchStringForDocument(doc: IDocumentWithFields): String {
        var res: String = ""

        // "amount" of type BigDecimal: e.g. "0.3"
        // also search with dot replaced by comma, e.g. "0,3"
        val amountText: String = (doc as? DocumentBill)?.fields?.amount?.let { bd ->
            val text = "$bd "
            // For example, an amount of 12.50 gives "12.50 12,50 ", so a dot or a comma query both
            // match.
            text + text.replace(".", ",")
        } ?: ""
        res += amountText

        // Writes the date in several German forms, with and without leading zeros and with two-
        // and four-digit years, plus the time, the full weekday name and the standalone month
        // name, so any of these forms finds the document.
        res += (doc as? DocumentBill)?.overviewDate?.let { date ->
            val creationDateAndTimeFormatter = SimpleDateFormat(
                "dd.MM.yyyy d.M.yyyy dd.MM.yy d.M.yy HH:mm EEEE LLLL ",
                Locale.GERMANY
            )
            creationDateAndTimeFormatter.format(date)
        } ?: ""

        res += (doc as? DocumentBill)?.fields?.description?.let { description ->
            "$description "
        } ?: ""

        res += (doc as? DocumentBill)?.fields?.ownerName?.let { ownerName ->
            "$ownerName "
        } ?: ""

        res += (doc as? DocumentBill)?.fields?.categoryName ?: ""

        res += " "

        return res
    }

    /**
     * Offline calls return before anything changes. Otherwise the text is marked as searched, and
     * the overlay and footer show loading. A null result counts as failure: if the fragment is
     * still attached and the store says the device is online, an error dialog follows. A non-null
     * result replaces the server hits and reloads with its size, which picks the next overlay.
     */
    private fun executeFindExtendSearch() {
        // only makes sense when online
        if (!viewModel.isDeviceOnline()) return

        // now we (ask the server) are supposed to search
        viewModel.hasSearchTextChangedSinceLastFindExtend = false
        changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.IS_SEARCHING)
        documentAdapter?.changeFooterState(FindExtendListFooterState.IS_LOADING)

        viewModel.fetchRemoteDocumentsByContent(
            viewModel.searchString,
            onResult = { foundDocuments ->
                // search finished
                documentAdapter?.changeFooterState(FindExtendListFooterState.DID_LOAD)

                activity?.let { activity ->
                    if (!activity.isFinishing && this.isAdded && foundDocuments == null) {
                        val onlineState = store.state.onlineState
                        if (onlineState != null && onlineState.isDeviceOnline == true) {
                            val resId = R.string.find_extend_enter_search_text_server_not_reachable
                            val dialogCreateTemplate =
                                BuhlDialog.newInstance(
                                    cancelButtonText = activity.getString(R.string.buhl_dialog_default_submit_button_text),
                                    titleText = activity.getString(R.string.login_dialog_server_unreachable_title),
                                    messageText = activity.getString(resId),
                                )

                            // Allows state loss because the callback can arrive after the
                            // fragment's state was saved.
                            dialogCreateTemplate.showAllowingStateLoss(
                                parentFragmentManager,
                                OverviewFragment::class.java.simpleName
                            )
                        }
                    }
                }

                foundDocuments?.let { nonnullfoundDocuments ->
                    viewModel.findExtendFoundDocuments = nonnullfoundDocuments

                    reloadFilteredDocuments(nonnullfoundDocuments.size)
                }
            }
        )
    }

    /**
     * Any state becomes NOT_VISIBLE while search is inactive. The result is stored on the view
     * model first, so handleOnlineState and the expand listener can restore it. The floating
     * button is offered only when no overlay is shown.
     */
    private fun changeFindExtendSearchOverlayState(state: FindExtendSearchOverlayState) {
        var toSet = state

        // when search wasn't used anyway, don't display overlay
        if (!viewModel.isSearchActive) toSet = FindExtendSearchOverlayState.NOT_VISIBLE

        viewModel.lastFindExtendOverlayState = toSet

        if (toSet == FindExtendSearchOverlayState.NOT_VISIBLE) {
            showFloatingButton()
        } else {
            hideFloatingButton()
        }

        when (toSet) {
            FindExtendSearchOverlayState.NOT_VISIBLE -> {
                with(binding.searchLayout) {
                    searchOverlay.visibility = View.GONE
                }
            }
            FindExtendSearchOverlayState.ENTER_TEXT -> {
                with(binding.searchLayout) {
                    searchOverlay.visibility = View.VISIBLE
                    btnOverviewSearchOverlay.visibility = View.GONE
                    imgOverviewSearchOverlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@OverviewFragment.requireContext(),
                            R.drawable.ic_belegsuchen_xl
                        )
                    )
                    txtOverviewSearchOverlay.setText(R.string.find_extend_enter_search_text)
                }
            }
            FindExtendSearchOverlayState.IS_SEARCHING -> {
                // now we (ask the server) are supposed to search
                with(binding.searchLayout) {
                    searchOverlay.visibility = View.GONE
                }
                hideFloatingButton()
            }
            FindExtendSearchOverlayState.NOTHING_FOUND_LOCALLY -> {
                with(binding.searchLayout) {
                    searchOverlay.visibility = View.VISIBLE
                    btnOverviewSearchOverlay.text =
                        getString(R.string.find_extend_list_item_footer)
                    btnOverviewSearchOverlay.visibility = View.VISIBLE
                    // The overlay button starts the same server search as the list footer.
                    btnOverviewSearchOverlay.setOnClickListener { executeFindExtendSearch() }
                    imgOverviewSearchOverlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@OverviewFragment.requireContext(),
                            R.drawable.ic_belegsuchen_xl
                        )
                    )
                    txtOverviewSearchOverlay.setText(R.string.find_extend_enter_search_text_nothing_found)
                }
            }
            FindExtendSearchOverlayState.NOTHING_FOUND_SERVER -> {
                with(binding.searchLayout) {
                    searchOverlay.visibility = View.VISIBLE
                    btnOverviewSearchOverlay.visibility = View.GONE
                    btnOverviewSearchOverlay.setOnClickListener { executeFindExtendSearch() }
                    imgOverviewSearchOverlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@OverviewFragment.requireContext(),
                            R.drawable.ic_keinbeleg_xl
                        )
                    )
                    txtOverviewSearchOverlay.setText(R.string.find_extend_enter_search_text_nothing_found_server)
                }
            }
            FindExtendSearchOverlayState.IS_OFFLINE -> {
                with(binding.searchLayout) {
                    searchOverlay.visibility = View.VISIBLE
                    btnOverviewSearchOverlay.text = getString(R.string.details_pdf_content_error_try_again)
                    btnOverviewSearchOverlay.visibility = View.VISIBLE
                    btnOverviewSearchOverlay.setOnClickListener { executeFindExtendSearch() }
                    imgOverviewSearchOverlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@OverviewFragment.requireContext(),
                            R.drawable.ic_keineverbindung_xl
                        )
                    )
                    txtOverviewSearchOverlay.setText(R.string.find_extend_enter_search_text_no_connection)
                }
            }
        }
    }

    /**
     * Hides the overlay, empties the field and passes null so the stored text resets. The server
     * hits are cleared, and the rebuilt menu does not re-expand search because the stored text is
     * now empty.
     */
    private fun clearSearch() {
        changeFindExtendSearchOverlayState(FindExtendSearchOverlayState.NOT_VISIBLE)

        searchView?.setQuery("", false)
        searchView?.clearFocus()

        searchTextChanged(null)

        viewModel.findExtendFoundDocuments = listOf()

        activity?.invalidateOptionsMenu()
    }

    /**
     * Moves all shared PDFs into the view-model queue under its lock, and starts a chain only when
     * none is running. A second call during an import only appends. The flag is reset when the
     * chain finds the queue empty or when the exception handler runs.
     */
    fun startPdfImport() {
        synchronized(viewModel.pdfDatasForImport) {
            // no need to remove entries - will be done when tryToImportNextPossiblePDFData is interpreting
            SharedDocumentsHelper.instance?.consumeSharedPDFs()?.forEach {
                viewModel.pdfDatasForImport.add(it)
            }

            if (viewModel.isCheckingDatas == false) {
                viewModel.isCheckingDatas = true

                Timber.tag("scanner_library").d("tryToImportNextPossiblePDFData")

                tryToImportNextPossiblePDFData()
            }
        }
    }

    /**
     * Each step starts a new IO coroutine with the logging handler and takes the head of the queue
     * under the lock, stopping when the queue is empty. An accepted PDF is uploaded and the next
     * step follows at once. A rejected one shows an error dialog on the main thread, and the chain
     * continues after any dialog result.
     */
    fun tryToImportNextPossiblePDFData() {
        context?.let { context ->
            val scope = CoroutineScope(Dispatchers.IO + handler)
            scope.launch {
                val uri = synchronized(viewModel.pdfDatasForImport) {
                    if (viewModel.pdfDatasForImport.size == 0) {
                        viewModel.isCheckingDatas = false

                        null
                    } else {
                        viewModel.pdfDatasForImport.removeAt(0)
                    }
                } ?: return@launch

                // The limit is passed to the check, and for an oversized file pdfState.second
                // becomes the format argument of the error message.
                val fileSize = viewModel.getMaxFileSizeBytes()

                val pdfState = checkPdfImportState(
                    uri,
                    fileSize,
                    context.contentResolver
                )

                when (pdfState.first) {
                    PdfFileState.OK -> {
                        viewModel.uploadPdfs(listOf(uri))

                        tryToImportNextPossiblePDFData()
                    }

                    PdfFileState.LOCKED_OR_ENCRYPTED -> {
                        withContext(Dispatchers.Main) {
                            showPdfImportErrorAlert(
                                getString(R.string.pdf_import_not_possible_title),
                                getString(R.string.pdf_import_not_possible_locked_or_encrypted)
                            ) {
                                tryToImportNextPossiblePDFData()
                            }
                        }
                    }

                    PdfFileState.EXCEEDS_FILE_SIZE -> {
                        withContext(Dispatchers.Main) {
                            showPdfImportErrorAlert(
                                getString(R.string.pdf_import_not_possible_title),
                                getString(R.string.pdf_import_not_possible, pdfState.second)
                            ) {
                                tryToImportNextPossiblePDFData()
                            }
                        }
                    }

                    PdfFileState.CORRUPTED -> {
                        withContext(Dispatchers.Main) {
                            showPdfImportErrorAlert(
                                getString(R.string.pdf_import_not_possible_title),
                                getString(R.string.pdf_import_not_possible_corrupted)
                            ) {
                                tryToImportNextPossiblePDFData()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The completion receives true for Submit and false for any other result. The import chain
     * ignores the value and continues in both cases.
     */
    fun showPdfImportErrorAlert(
        title: String,
        message: String,
        completion: (result: Boolean?) -> Unit
    ) {
        val dialogCreateTemplate =
            BuhlDialog.newInstance(
                getString(R.string.buhl_dialog_default_submit_button_text),
                getString(R.string.buhl_dialog_default_cancel_button_text),
                title,
                message
            )
        dialogCreateTemplate.show(parentFragmentManager, null, activity)
        dialogCreateTemplate.onResult = objects@{ resultCode ->
            if (resultCode == BuhlDialog.BuhlDialogResult.Submit) {
                completion(true)
            } else {
                completion(false)
            }
            return@objects
        }
    }

    /**
     * @param numberOfNotImportableFiles is the number of files which could not be imported
     */
    fun showFileNotImportableAlert(numberOfNotImportableFiles: Int) {
        // Exactly one file uses the singular text; any other count, 0 included, uses the plural
        // text with the count as format argument. The dialog has no result handler.
        val dialogCreateTemplate =
            BuhlDialog.newInstance(
                getString(R.string.buhl_dialog_default_submit_button_text),
                titleText = getString(R.string.file_import_not_possible_title),
                messageText = (if (numberOfNotImportableFiles == 1) getString(R.string.file_import_not_possible_message) else getString(
                    R.string.file_import_not_possible_message_multi,
                    numberOfNotImportableFiles
                )),
            )
        dialogCreateTemplate.show(parentFragmentManager, null, activity)
    }
}
