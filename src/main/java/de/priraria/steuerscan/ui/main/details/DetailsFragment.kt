/*
 * Shows one scanned bill: a pager of page images from its PDF preview, above a child form that
 * switches between preview, edit, edit-while-processing and verify modes. The view model supplies
 * the document, the current mode and the preview images through LiveData observers registered in
 * onCreateView. The global store is subscribed only between onStart and onStop, and its
 * online-state changes toggle the feedback button and retry the preview load. Each mode change
 * swaps the child form and rebuilds the action bar menu, whose items, done button and back press
 * lead into saving, validating, deleting or leaving the screen. A coroutine scope on the main
 * dispatcher runs view setup and share/export work until onDestroy cancels it.
 */
package de.priraria.steuerscan.ui.main.details

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.database.DataSetObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import de.priraria.common.BlockSubscriber
import de.priraria.common.repository.ISettingsRepository
import de.priraria.domain.DocumentEditType
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentDetailsBinding
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.tools.Debounce
import de.priraria.steuerscan.tools.MIN_TIME_ELAPSED_BUTTON_VISIBILITY
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IKeyboardOwner
import de.priraria.steuerscan.ui.ISnackbarOwner
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.main.BaseFragmentMain
import de.priraria.steuerscan.ui.main.details.dialogs.categories.CategoryChooserFragment
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearChooserFragment
import de.priraria.steuerscan.ui.main.details.forms.DocumentEditField
import de.priraria.steuerscan.ui.main.details.forms.EditFormField
import de.priraria.steuerscan.ui.main.details.forms.EditFormFragment
import de.priraria.steuerscan.ui.main.details.forms.IFormListener
import de.priraria.steuerscan.ui.main.details.forms.PreviewFormFragment
import de.priraria.webservices.entities.ErrorBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.rekotlin.Store
import timber.log.Timber

private const val WRITE_REQUEST_CODE = 47

/**
 * Acts as its own click listener for the done button inside the menu action views, as form
 * listener for verification results and field edits, and as touch listener on the root view so a
 * touch down reaches the current form.
 */
class DetailsFragment : BaseFragmentMain(), View.OnClickListener,
    IOnFormLinkClickedListener, IFormListener, View.OnTouchListener,
    KoinComponent {

    /**
     * Shared app state: subscribed in onStart for detail and online state, and also read directly
     * for the device's online flag and the sign of the document amount.
     */
    private val store: Store<AppState> by inject()

    /**
     * Evaluated once, on first use, and kept for the fragment's lifetime; false when the store has
     * no online state. onClick reads it to decide whether to resume the upload.
     */
    val isAnonymous by lazy { store.state.onlineState?.let { it.isLoggedInAnonymously == true } ?: false }

    /**
     * Kept after setMenuItems so onDestroy can remove the click listeners this fragment put on the
     * menu's action views.
     */
    private var menu: Menu? = null
    /**
     * Null-checked before use; it receives the empty title on inflate and is cleared in both
     * onDetach and onDestroy.
     */
    private var listener: OnFragmentInteractionListener? = null

    private lateinit var binding: FragmentDetailsBinding

    /**
     * Loaded in onCreate and started on viewPagerWrap while the page images load; a null value
     * just means no pulse is shown.
     */
    private var pulseAnimation: Animation? = null
    private var formSaveAttempt = false
    /**
     * Most recent edit form created by loadFormFragment; it receives validation requests, touch
     * notifications and keyboard-hidden events.
     */
    private var formFragment: EditFormFragment? = null

    /**
     * Created at most once per fragment instance, in setupViewPager, and only when a context is
     * available; every reader checks isInitialized first.
     */
    private lateinit var viewPagerAdapter: DetailsViewPagerAdapter

    /**
     * A fresh Job on the main dispatcher, so launched blocks run later on the UI thread. onDestroy
     * cancels it, which also drops share or export work still pending.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Default interval; it gates onOptionsItemSelected so quick repeated taps on action bar items
     * are dropped.
     */
    private val actionbarDebounce = Debounce()
    /**
     * Spaces out reactions to online-state changes by at least MIN_TIME_ELAPSED_BUTTON_VISIBILITY;
     * handleOnlineState reads and updates it.
     */
    private val onlineStateDebounce = Debounce(MIN_TIME_ELAPSED_BUTTON_VISIBILITY)

    /**
     * Both subscribers are recreated in every onStart and unsubscribed in onStop, so store
     * callbacks arrive only while the fragment is started.
     */
    private lateinit var detailStateSubscriber: BlockSubscriber<EditDetailState?>
    private lateinit var onlineStateSubscriber: BlockSubscriber<OnlineState?>

    /**
     * The view model receives copy() of the navigation document, or null when there are no
     * arguments or the argument is not a DocumentBill.
     */
    val viewModel: DetailsViewModel by viewModel {
        parametersOf(
            (arguments?.let { DetailsFragmentArgs.fromBundle(it).document } as? DocumentBill).let { arg ->
                arg?.copy()
            }
        )
    }

    val settingsRepository: ISettingsRepository by inject()

    override fun onStart() {
        super.onStart()
        // Only non-null detail states are passed on to handleDetailState.
        detailStateSubscriber = BlockSubscriber<EditDetailState?> { state ->
            state?.let { handleDetailState(it) }
        }
        store.subscribe(detailStateSubscriber) { subscription ->
            subscription.select { it.editDetailState }
        }

        // Resets the debounce timing left from an earlier start before the store begins delivering
        // online states again.
        onlineStateDebounce.resetLastClickMillis()
        onlineStateSubscriber = BlockSubscriber(::handleOnlineState)
        store.subscribe(onlineStateSubscriber) { subscription ->
            subscription.select { it.onlineState }
        }
    }

    override fun onStop() {
        // Must mirror onStart; unsubscribing before super keeps store callbacks from touching the
        // binding while the fragment is stopped.
        store.unsubscribe(detailStateSubscriber)
        store.unsubscribe(onlineStateSubscriber)
        super.onStop()
    }

    /**
     * Called by the form; the verify bar is hidden once every field is verified, and shown
     * otherwise only if the user has not already verified the document.
     */
    override fun onAllFormFieldsVerified(allFieldsVerified: Boolean) {
        if (allFieldsVerified) {
            hideAllBars()
        } else {
            if (viewModel.documentVerifiedByUser.not()) {
                showVerifyBar()
            }
        }
    }

    override fun onFieldValueChanged(
        documentId: String?,
        documentEditField: DocumentEditField,
        value: String?
    ) {
        // A null document id returns early, so the alteration is not recorded.
        viewModel.updateDocumentWasAltered(documentId ?: return, documentEditField)
    }

    /**
     * Always returns false, so the touch is not consumed and still reaches the views below. Only
     * ACTION_DOWN notifies the form, once per gesture.
     */
    override fun onTouch(v: View?, event: MotionEvent?) = false.apply {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                formFragment?.viewWasTouched()
            }
        }
    }

    /**
     * Only the tax-year and category fields open a chooser; links on any other field are ignored.
     * The navigation directions are built only for their argument bundle, and the dialog is shown
     * through parentFragmentManager instead of navigating.
     */
    override fun onFormLinkClicked(formField: EditFormField) {
        when (formField.config.fieldToEdit) {
            DocumentEditField.TAX_YEAR -> DetailsFragmentDirections.actionDetailsFragmentToTaxYearChooserFragment(
                viewModel.taxYearRepository
            ).let {
                TaxYearChooserFragment().apply {
                    arguments = it.arguments
                }.show(parentFragmentManager, null, activity = activity)
            }
            DocumentEditField.CATEGORY -> {
                // The category chooser needs the document, so without one no dialog opens.
                val document = viewModel.document ?: return
                DetailsFragmentDirections.actionDetailsFragmentToCategoryChooserFragment(
                    document
                ).let {
                    CategoryChooserFragment().apply {
                        arguments = it.arguments
                    }.show(parentFragmentManager, null, activity = activity)
                }
            }
            else -> {
            }
        }
    }


    override fun inflateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registers this fragment as touch listener on the root, so a touch down anywhere in the
        // screen reaches onTouch.
        binding = FragmentDetailsBinding.inflate(inflater)
        binding.root.setOnTouchListener(this)
        listener?.onFragmentInteraction(getString(R.string.empty_title))
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gets the scope with this id if it already exists, so re-creating the fragment reuses one
        // scope rather than adding another.
        getKoin().getOrCreateScope("DETAILS_SCOPE", named("DETAILS_SCOPE"))

        pulseAnimation = AnimationUtils.loadAnimation(activity, R.anim.pulse_loading)
        setHasOptionsMenu(true)
        // The store's edit state is built from the document argument itself, while the view model
        // holds the copy made in its factory.
        arguments?.let { args ->
            viewModel.changeEditMode(DetailsFragmentArgs.fromBundle(args).editMode)
            store.dispatch(
                EditDetailStateActions.InitializeEditDetailState(
                    DetailsFragmentArgs.fromBundle(args).document
                )
            )
        }
        // Missing document or base counts as not verified, which lets onAllFormFieldsVerified show
        // the verify bar.
        viewModel.documentVerifiedByUser = viewModel.document?.base?.verifiedByUser ?: false

        handelBackBehaviour()
    }

    private fun handelBackBehaviour() {

        // backstack is handle by OnBackPressedDispatcher
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered again when the view is recreated.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setupGlobalObservers()
        setupSingeEvents()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both error views are hidden first; that leaves the pager visible with the loading pulse
        // until images or an error arrive.
        hideAllPreviewError()
        reloadPreview()
        // Deferred to a later main-thread dispatch, after reloadPreview has already started.
        // Images arriving before the adapter exists are covered by the isInitialized check in the
        // image observer, and the duplicate dialog is offered before the no-valid-bill dialog,
        // which skips duplicates.
        scope.launch {
            setupViewPager()
            setupPdfErrorView()
            setupBtnFeedback()
            showDuplicateInfoIfNeeded()
            showNoValidBillDialogIfNeeded()
        }
    }

    private fun showDuplicateInfoIfNeeded() {
        if (viewModel.isDuplicate().not()) return

        val duplicateDialog = BuhlDialog.newInstance(
            submitButtonText = getString(R.string.duplicate_dialog_submit),
            cancelButtonText = getString(R.string.duplicate_dialog_cancel),
            titleText = getString(R.string.duplicate_dialog_title),
            messageText = getString(R.string.duplicate_dialog_text),
        )
        // Cancel keeps the document and clears its duplicate flag. Submit deletes it, shows the
        // delete snackbar for one document and leaves the screen. Any other result does nothing.
        duplicateDialog.setOnResult { result ->
            when (result) {
                BuhlDialog.BuhlDialogResult.Cancel -> viewModel.disableIsDuplicateFlagForDocument()
                BuhlDialog.BuhlDialogResult.Submit -> {
                    viewModel.deleteDocument()
                    (activity as? ISnackbarOwner)?.showDeleteFeedbackSnackbar(1)
                    findNavControllerSafe()?.popBackStack()
                }
                else -> {}
            }
        }
        duplicateDialog.show(childFragmentManager, null, activity = activity)
    }

    private fun setupPdfErrorView() {
        // Retries only if reloadPreview gets the view model's permission to load.
        binding.pdfErrorToolbarTryAgainButton.setOnClickListener {
            reloadPreview()
        }
    }

    private fun setupBtnFeedback() {
        binding.btnDetailsFeedback.setOnClickListener {
            // Opens the fixed feedback page through an ACTION_VIEW intent, which the system routes
            // to a browser.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.example/go/12067"))
            startActivity(browserIntent)
        }
    }

    private fun setupSingeEvents() {
        // NO_ERROR changes nothing; DOCUMENT_NOT_FOUND shows the broken-document view; any other
        // error shows the error view with its retry button. Both failure cases stop the loading
        // pulse.
        viewModel.documentContentFetchError.observe(viewLifecycleOwner, { errorDms ->
            when (errorDms) {
                ErrorBody.ErrorDms.NO_ERROR -> {
                }
                ErrorBody.ErrorDms.DOCUMENT_NOT_FOUND -> {
                    setPdfBrokenVisibility(true)
                    hideViewPagerLoadingAnimation()
                }
                else -> {
                    setPdfErrorVisibility(true)
                    hideViewPagerLoadingAnimation()
                }
            }
        })

        // Order matters here: setPdfErrorVisibility(false) restarts the loading pulse, so
        // hideViewPagerLoadingAnimation must come after it. Invalidating the menu re-runs
        // onPrepareOptionsMenu, which enables share and export now that the list has a value.
        viewModel.whenImageUriListLoaded.observe(viewLifecycleOwner, { imageUris ->
            setPdfErrorVisibility(false)
            if (this::viewPagerAdapter.isInitialized) {
                viewPagerAdapter.setImageUris(imageUris)
            }
            updatePagerViewInfo()
            hideViewPagerLoadingAnimation()
            (activity as? IActionBarOwner)?.invalidateActionbarOptionsMenu()
        })
    }

    private fun setupGlobalObservers() {
        // Each mode swaps the child form and sets the title. The menu is invalidated afterwards so
        // setMenuItems shows the items for the new mode.
        viewModel.whenEditMode.observe(viewLifecycleOwner, { editMode ->
            when (editMode!!) {
                DocumentEditType.VIEW -> {
                    handlePreviewMode()
                }

                DocumentEditType.EDIT -> {
                    handleEditMode()
                }

                DocumentEditType.EDIT_WHILE_BEING_PROCESSED -> {
                    handleEditWhileBeingProcessedMode()
                }

                DocumentEditType.VERIFY -> {
                    handleVerifyMode()
                }
                else -> {
                }
            }
            (activity as? IActionBarOwner)?.invalidateActionbarOptionsMenu()
        })

        // A true value restores the fixed pager height; false stretches the pager to 70 percent of
        // the screen height.
        viewModel.whenImageModeFullscreen.observe(viewLifecycleOwner, {
            if (it) {
                deactivateViewPagerFullScreenMode()
            } else {
                activateViewPagerFullScreenMode()
            }
        })

        viewModel.whenKeyboardWasHidden.observe(viewLifecycleOwner, { keyboardWasHidden ->
            if (keyboardWasHidden) {
                formFragment?.keyboardWasHidden()
            }
        })
    }

    private fun reloadPreview() {
        // The view model grants a load only when it allows one, so repeated calls cannot start
        // overlapping loads. The outcome arrives later through whenImageUriListLoaded or
        // documentContentFetchError.
        if (viewModel.acquirePreviewLoadIfPossible()) {
            setPdfErrorVisibility(false)
            showViewPagerLoadingAnimation()
            viewModel.startGetImagesFromPdf()
        }
    }

    private fun handleOnlineState(onlineState: OnlineState?) {
        // The binding is touched only while the fragment is added and its activity is not
        // finishing.
        if (isAdded) {
            activity?.let { activity ->
                if (activity.isFinishing) return@let
                // Applied only when no wait remains. A null state counts as online for the
                // feedback button, but it takes the else branch below and hides the retry button.
                // Going online reloads the preview, and the time is then recorded to start a new
                // window.
                if (onlineStateDebounce.getRemainingMillis() == 0L) {
                    Timber.tag("Debounce").d("handleOnlineState IF")

                    binding.btnDetailsFeedback.visibility =
                        if (onlineState?.isDeviceOnline == false) View.GONE else View.VISIBLE

                    if (onlineState?.isDeviceOnline == true) {
                        reloadPreview()
                    } else {
                        binding.pdfErrorToolbarTryAgainButton.visibility = View.GONE
                    }
                    onlineStateDebounce.updateLastClickMillis()
                } else {
                    Timber.tag("Debounce").d("handleOnlineState ELSE")
                    // Example: with 300 ms still left, the state is not applied now, and 300 is
                    // handed to the view model's timer.
                    viewModel.startDebounceTimerForOnlineStateChanges(onlineStateDebounce.getRemainingMillis())
                }
            }
        }
    }

    private fun hideAllPreviewError() {
        // Each call ends with the pager visible and the loading pulse running.
        setPdfErrorVisibility(false)
        setPdfBrokenVisibility(false)
    }

    private fun setPdfErrorVisibility(show: Boolean) {
        binding.pdfErrorWrap.visibility = if (show) View.VISIBLE else View.GONE
        // The feedback button is hidden only when the store says explicitly that the device is
        // offline; a null state keeps it visible.
        binding.btnDetailsFeedback.visibility =
            if (store.state.onlineState?.isDeviceOnline == false) View.GONE else View.VISIBLE

        // Showing the error hides the pager and stops the pulse. Hiding it shows the pager and
        // restarts the pulse, so callers that already have images must stop the pulse afterwards.
        if (show) {
            hideViewPagerLoadingAnimation()
            binding.viewPagerWrap.visibility = View.GONE
        } else {
            binding.viewPagerWrap.visibility = View.VISIBLE
            showViewPagerLoadingAnimation()
        }
    }

    /**
     * Same pager and pulse handling as setPdfErrorVisibility, but the feedback button is left
     * unchanged.
     */
    private fun setPdfBrokenVisibility(show: Boolean) {
        binding.pdfBrokenWrap.visibility = if (show) View.VISIBLE else View.GONE

        if (show) {
            hideViewPagerLoadingAnimation()
            binding.viewPagerWrap.visibility = View.GONE
        } else {
            binding.viewPagerWrap.visibility = View.VISIBLE
            showViewPagerLoadingAnimation()
        }
    }

    private fun showVerifyBar() {
        // Visibility is set only when it actually changes, since the form may report verification
        // results often.
        if (binding.inhaltePruefenBar.visibility != View.VISIBLE) binding.inhaltePruefenBar.visibility =
            View.VISIBLE
    }

    private fun hideAllBars() {
        if (binding.inhaltePruefenBar.visibility != View.GONE) binding.inhaltePruefenBar.visibility =
            View.GONE
    }

    private fun handlePreviewMode() {
        (activity as? IKeyboardOwner)?.hideKeyboard()
        (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.title_preview_document))
        (activity as? IActionBarOwner)?.resetActionbarIcon()
        // A new preview form with the view model's current document replaces the form container.
        // commitAllowingStateLoss does not throw when a mode change arrives after state was saved,
        // though the transaction may then be lost on restore.
        val previewFormFragment = PreviewFormFragment()
        previewFormFragment.document = viewModel.document
        childFragmentManager.beginTransaction()
            .replace(R.id.form, previewFormFragment).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun handleEditMode() {
        (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.title_edit_document))
        (activity as? IActionBarOwner)?.setActionbarClearIcon()

        // The store's edit state is rebuilt from the view model's document each time edit mode is
        // entered.
        viewModel.document?.let { doc ->
            store.dispatch(EditDetailStateActions.InitializeEditDetailState(doc))
        }

        loadFormFragment(false, emptyList())
    }

    private fun handleEditWhileBeingProcessedMode() {
        (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.title_edit_document_being_verified))
        (activity as? IActionBarOwner)?.setActionbarClearIcon()
        // The upload stays paused while editing; onClick resumes it after a successful finish for
        // users who are not anonymous.
        viewModel.pauseUpload()

        // For a document the user has not verified, the owner name is blanked and the date and tax
        // year are cleared, so the user fills them in again.
        if (viewModel.documentVerifiedByUser.not()) {
            (viewModel.document?.fields as? DocumentFieldsBill)?.ownerName = ""
            viewModel.document?.base?.dateDocument = null
            (viewModel.document?.fields as? DocumentFieldsBill)?.taxYear = null
        }

        viewModel.document?.let { doc ->
            store.dispatch(EditDetailStateActions.InitializeEditDetailState(doc, true))
        }

        loadFormFragment(false, emptyList())
    }

    private fun handleVerifyMode() {
        (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.overview_activity_verification_needed))

        // The verify bar is shown at once; onAllFormFieldsVerified hides it when the form reports
        // every field verified.
        binding.inhaltePruefenBar.visibility = View.VISIBLE

        loadFormFragment(true, viewModel.getAlreadyVerifiedFields())
    }

    private fun loadFormFragment(
        isVerifyMode: Boolean,
        alreadyVerifiedFieldsList: List<DocumentEditField>
    ) {
        // formFragment points at the new form before the commit, so validation and touch calls go
        // to it straight away.
        val newFormFragment = EditFormFragment()
        formFragment = newFormFragment

        val formFragmentArgs = Bundle()
        formFragmentArgs.putBoolean("isVerifyMode", isVerifyMode)
        // Field enums travel as their names; for example [TAX_YEAR, CATEGORY] becomes ["TAX_YEAR",
        // "CATEGORY"] under the key the form reads.
        formFragmentArgs.putStringArrayList(
            "alreadyVerifiedFieldsList",
            ArrayList(alreadyVerifiedFieldsList.map { it.name })
        )
        newFormFragment.arguments = formFragmentArgs
        // Both listeners are set on the instance itself, not through the argument bundle.
        newFormFragment.setOnLinkClickedListener(this)
        newFormFragment.setOnVerifyAllVerifiedListener(this)

        childFragmentManager.beginTransaction()
            .replace(R.id.form, newFormFragment).addToBackStack(null).commitAllowingStateLoss()
    }

    private fun showNoValidBillDialogIfNeeded() {
        // Offered only when the view model asks for it and the document is not a duplicate, so a
        // duplicate never gets two dialogs at once.
        if (viewModel.showNoValidBillDialogNeeded && viewModel.isDuplicate().not()) {
            val noValidBillDialog = BuhlDialog.newCheckboxInstance(
                getString(R.string.dialog_bill_warning_submit),
                "",
                getString(R.string.dialog_bill_warning_title),
                getString(R.string.dialog_bill_warning_content),
                getString(R.string.dialog_bill_warning_checkbox),
                true,
            )
            noValidBillDialog.show(childFragmentManager, null, activity = activity)
            noValidBillDialog.setOnResult(BillWarningDialogResultHandler(noValidBillDialog, this@DetailsFragment))
            // Marked as seen as soon as the dialog is shown, whatever the user picks.
            viewModel.hasSeenNoValidBillDialogIfNeeded = true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Share and export are enabled only once an image list has been posted; the image
        // observer's menu invalidation makes this run again.
        if (viewModel.whenImageUriListLoaded.value != null) {
            menu.findItem(R.id.action_menu_share)?.isEnabled = true
            menu.findItem(R.id.action_menu_export)?.isEnabled = true
        } else {
            menu.findItem(R.id.action_menu_share)?.isEnabled = false
            menu.findItem(R.id.action_menu_export)?.isEnabled = false
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun setMenuItems(menu: Menu) {
        // Every mode shows share and export. VERIFY and EDIT_WHILE_BEING_PROCESSED also show done
        // and the overflow delete, EDIT shows done only, and VIEW shows delete and edit. A null
        // mode leaves the items as they are.
        when (viewModel.whenEditMode.value) {
            DocumentEditType.VERIFY -> {
                menu?.let { menu ->
                    menu.findItem(R.id.action_menu_share)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_export)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_done)?.let {
                        // The done button sits inside the item's action view, so a click on it
                        // skips onOptionsItemSelected and is wired straight to onClick.
                        it.set(true, applyBlock = {
                            it.actionView?.rootView?.findViewById<Button>(R.id.action_menu_btn_done)
                                ?.setOnClickListener(this)
                        })
                    }
                    menu.findItem(R.id.action_menu_delete_overflow)?.let {
                        it.set(
                            true,
                            this,
                            {}
                        )
                    }
                }
            }
            DocumentEditType.EDIT -> {
                menu?.let { menu ->
                    menu.findItem(R.id.action_menu_share)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_export)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_done)?.let {
                        it.set(true, applyBlock = {
                            it.actionView?.rootView?.findViewById<Button>(R.id.action_menu_btn_done)
                                ?.setOnClickListener(this)
                        })
                    }
                }
            }
            DocumentEditType.VIEW -> {
                menu?.let { menu ->
                    menu.findItem(R.id.action_menu_share)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_export)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_delete)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_edit)?.let {
                        // Edit is offered only for a present document whose isNotRoasterDocument
                        // is true.
                        it.isVisible = viewModel.document != null && viewModel.document!!.isNotRoasterDocument
                    }
                }
            }
            DocumentEditType.EDIT_WHILE_BEING_PROCESSED -> {
                menu?.let { menu ->
                    menu.findItem(R.id.action_menu_share)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_export)?.let {
                        it.set(true, this)
                    }
                    menu.findItem(R.id.action_menu_delete_overflow)?.let {
                        it.set(
                            true,
                            this,
                            {}
                        )
                    }
                    menu.findItem(R.id.action_menu_done)?.let {
                        it.set(true, applyBlock = {
                            it.actionView?.rootView?.findViewById<Button>(R.id.action_menu_btn_done)
                                ?.setOnClickListener(this)
                        })
                    }
                }
            }
            else -> {
            }
        }
        this.menu = menu
        // Search is hidden in every mode, null mode included.
        this.menu?.findItem(R.id.action_menu_search)?.isVisible = false
    }

    override fun onDetach() {
        // Clears the shared edit state before detaching, so a later details screen starts from a
        // fresh state.
        store.dispatch(EditDetailStateActions.ResetEditDetailState())
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the debounce rejects a tap, no action runs and the item goes to super.
        if (actionbarDebounce.getShouldProceed()) {
            when (item.itemId) {
                // respond to the action bar's Up/Home button
                android.R.id.home -> {
                    // The Up button takes the same path as the system back button.
                    handleBackPress()
                    return true
                }
                R.id.action_menu_done -> {
                    // ignore, handled via onClick(v)
                }
                // The done button's clicks are handled in onClick; returning true here stops any
                // further handling.
                R.id.action_menu_btn_done -> {
                    // ignore, handled via onClick(v)
                    return true
                }
                R.id.action_menu_delete -> {
                    deleteDocument()
                }
                R.id.action_menu_edit -> {
                    viewModel.changeEditMode(DocumentEditType.EDIT)
                }
                R.id.action_menu_delete_overflow -> {
                    deleteDocument()
                }
                R.id.action_menu_share -> {
                    sharePdf()
                }
                R.id.action_menu_export -> {
                    exportPdf()
                }
            }
        }
        // All handled items except home and the done button still fall through to super's result.
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.action_menu_done, R.id.action_menu_btn_done -> {
                // finishDocument returns true only when changes were saved. The upload is resumed
                // only for documents edited while being processed and only for users who are not
                // anonymous.
                if (viewModel.whenEditMode.value == DocumentEditType.VERIFY || viewModel.whenEditMode.value == DocumentEditType.EDIT_WHILE_BEING_PROCESSED) {
                    if (finishDocument()) {
                        if (viewModel.whenEditMode.value == DocumentEditType.EDIT_WHILE_BEING_PROCESSED && !isAnonymous) {
                            viewModel.resumeUpload()
                        }
                        if (viewModel.whenEditMode.value == DocumentEditType.EDIT) {
                            goFromEditToPreview()
                        } else {
                            goBackToOverview()
                        }
                    }
                } else if (viewModel.whenEditMode.value == DocumentEditType.EDIT) {
                    // In EDIT the form is validated, the document saved and the screen switches to
                    // preview; an invalid form shows the warning dialog instead.
                    if (formFragment?.validate() == true) {
                        updateDocument()
                        goFromEditToPreview()
                    } else {
                        showNotValidDialog()
                    }
                }
            }
        }
    }

    private fun exportPdf() {
        // Saves pending edits first, so the exported file reflects them.
        updateDocument()
        scope.launch {
            // A null intent does nothing; otherwise the chosen target comes back in
            // onActivityResult under request code 47.
            viewModel.getExportIntentForPdf()?.let {
                // 47 is the request code checked in onActivityResult
                startActivityForResult(it, 47)
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Only a successful result for request 47 with a data URI writes the decrypted file there;
        // anything else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 47) {
            resultData?.apply {
                data?.let {
                    viewModel.writeDecryptedFileToUri(it)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun sharePdf() {
        // Saves pending edits first, so the shared file reflects them.
        updateDocument()

        scope.launch {
            viewModel.getShareIntentForPdf()?.let {
                val chooserIntent = Intent.createChooser(it, resources.getText(R.string.share_text))
                // From API 24 on, MainActivity is excluded from the chooser, so the file cannot be
                // shared back into this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // exclude this app's own activity from the chooser
                    chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS,
                        arrayOf<Parcelable>(ComponentName(
                            requireContext().applicationContext,
                            MainActivity::class.java
                        )))
                }
                startActivity(chooserIntent)
            }
        }
    }

    override fun onDestroy() {
        // Clears the user's category choice and detaches this fragment from every menu action view
        // it was set on.
        viewModel.categoryChangedByUser = null
        listener = null
        menu?.findItem(R.id.action_menu_delete_overflow)?.actionView?.setOnClickListener(null)
        menu?.findItem(R.id.action_menu_done)?.actionView?.setOnClickListener(null)
        menu?.findItem(R.id.action_menu_done)?.actionView?.rootView
            ?.findViewById<Button>(R.id.action_menu_btn_done)?.setOnClickListener(null)
        // Tells the store that edit mode ended; cancelling the scope afterwards stops any pending
        // share or export coroutine.
        store.dispatch(EditDetailStateActions.EditModeChange(false))
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Registered on the adapter once, when the adapter is created; each notify refreshes the
     * arrows and the page indicator.
     */
    inner class DataSetChangedObserver(private val fragment: DetailsFragment) : DataSetObserver() {

        override fun onChanged() {
            super.onChanged()
            fragment.updatePagerViewInfo()
        }
    }

    /**
     * Sets visibility and the action view's click listener, then runs the extra block; the action
     * view may be null, in which case only visibility and the block apply.
     */
    private fun MenuItem.set(
        isVisible: Boolean,
        listener: View.OnClickListener,
        applyBlock: (MenuItem) -> Unit
    ) {
        this.isVisible = isVisible
        this.actionView?.setOnClickListener(listener)
        applyBlock(this)
    }

    private fun MenuItem.set(
        isVisible: Boolean,
        applyBlock: (MenuItem) -> Unit
    ) {
        this.isVisible = isVisible
        applyBlock(this)
    }

    private fun MenuItem.set(
        isVisible: Boolean,
        listener: View.OnClickListener
    ) {
        this.isVisible = isVisible
        this.actionView?.setOnClickListener(listener)
    }

    private fun setupViewPager() {
        // The adapter outlives the view, so on view recreation it is not rebuilt, only attached to
        // the new ViewPager.
        if (!this::viewPagerAdapter.isInitialized) {
            context?.let { ctx ->
                viewPagerAdapter = DetailsViewPagerAdapter(ctx).also {
                    it.singleTapListener = object : IDetailsViewPagerSingleTapListener {
                        // A single tap on a page notifies the form, toggles fullscreen and
                        // consumes the tap.
                        override fun onClick(): Boolean {
                            formFragment?.viewWasTouched()
                            viewModel.toggleImageFullscreen()
                            return true
                        }
                    }
                    it.registerDataSetObserver(DataSetChangedObserver(this))
                }
            }
        }

        val viewPager = binding.viewPager
        if (this::viewPagerAdapter.isInitialized) {
            viewPager.adapter = viewPagerAdapter
        }
        if (this::viewPagerAdapter.isInitialized) {
            viewPagerAdapter.viewPager = viewPager
        }

        // Added on the current binding's pager, so each recreated view gets one listener.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePagerViewInfo()
            }
        })

        binding.buttonLeft.setOnClickListener {
            val curItem = binding.viewPager.currentItem
            // Moves back one page only from positions above 0.
            if (curItem > 0) {
                binding.viewPager.currentItem = curItem - 1
            } else if (curItem == 0) {
                binding.viewPager.currentItem = curItem
            }
        }

        binding.buttonRight.setOnClickListener {
            // No upper check is needed, since ViewPager clamps the index to its last page.
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
        updatePagerViewInfo()
    }

    private fun updatePagerViewInfo() {
        updateArrowsVisibility()

        // The indicator is hidden for zero or one page. Example: current item 1 of 3 pages shows 2
        // and 3 through page_view_text.
        val pageCount = if (this::viewPagerAdapter.isInitialized) viewPagerAdapter.count else 0
        val pagerCountVisible = pageCount > 1

        val currentPage = binding.viewPager.currentItem + 1
        binding.pageIndicator.visibility = if (pagerCountVisible) View.VISIBLE else View.GONE
        binding.pageIndicator.text = getString(R.string.page_view_text, currentPage, pageCount)
    }

    private fun updateArrowsVisibility() {
        val pageCount = if (this::viewPagerAdapter.isInitialized) viewPagerAdapter.count else 0
        val imagesHaveMoreThanOnePage = pageCount > 1

        // Example: with 3 pages at item 2, lastPagerItem is 2, so the right arrow is hidden and
        // the left arrow shown. With 1 page both are hidden.
        val lastPagerItem = pageCount - 1
        val currentItem = binding.viewPager.currentItem
        val atEndOfPager = currentItem == lastPagerItem
        val atStartOfPager = currentItem == 0

        binding.buttonRight.visibility =
            if (imagesHaveMoreThanOnePage && !atEndOfPager) View.VISIBLE else View.GONE
        binding.buttonLeft.visibility =
            if (imagesHaveMoreThanOnePage && !atStartOfPager) View.VISIBLE else View.GONE
    }


    private fun hideViewPagerLoadingAnimation() {
        // The animation is cleared, the background set back to the resting color and the page
        // content shown again.
        binding.viewPagerWrap.clearAnimation()
        context?.let { ctx ->
            binding.viewPagerWrap.setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.sky_silver
                )
            )
        }
        binding.viewPagerWrap.animation?.cancel()
        binding.viewPagerWrap.animation = null
        binding.viewPagerWrapInner.visibility = View.VISIBLE
    }

    private fun showViewPagerLoadingAnimation() {
        // The page content is hidden while the wrapper pulses in the loading color.
        binding.viewPagerWrapInner.visibility = View.GONE
        context?.let { ctx ->
            binding.viewPagerWrap.setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.ship_blue
                )
            )
        }
        pulseAnimation?.let {
            binding.viewPagerWrap.startAnimation(it)
        }
    }

    private fun activateViewPagerFullScreenMode() {
        binding.rootWrap.isFillViewport = true
        // Example: a display 2000 px tall gives a pager 1400 px tall; with no context the pager
        // falls back to MATCH_PARENT.
        val fit = context?.resources?.displayMetrics?.let { (it.heightPixels * 0.7f).toInt() }
            ?: LinearLayout.LayoutParams.MATCH_PARENT
        binding.viewPagerWrap.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fit)
    }

    private fun deactivateViewPagerFullScreenMode() {
        binding.rootWrap.isFillViewport = false
        // The main wrapper goes back to wrapping its content, and the pager takes its fixed height
        // from the DetailsViewPagerHeight dimension.
        binding.mainWrap.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val fit =
            context?.resources?.getDimension(R.dimen.DetailsViewPagerHeight)?.toInt()!!
        binding.viewPagerWrap.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fit)
    }

    private fun deleteDocument() {
        val deleteBillDialog = BuhlDialog.newInstance(
            submitButtonText = getString(R.string.detail_delete_bill_delete),
            cancelButtonText = getString(R.string.buhl_dialog_default_cancel_button_text),
            titleText = getString(R.string.detail_delete_bill_title),
            messageText = getString(R.string.detail_delete_bill_content),
        )
        // The deletion itself runs in DeleteDocumentResultHandler, after the user confirms.
        deleteBillDialog.setOnResult(DeleteDocumentResultHandler(deleteBillDialog, this))
        deleteBillDialog.show(childFragmentManager, null, activity = activity)
    }

    private fun finishDocument(withoutValidation: Boolean = false): Boolean {
        formSaveAttempt = true
        // With withoutValidation true the form check is skipped; otherwise an invalid form shows
        // the warning dialog and returns false.
        if (withoutValidation || formFragment?.validate() == true) {
            // keep the sign of the altered amount in line with the sign of the document amount
            (viewModel.document as? DocumentBill)?.fields?.alteredAmount?.toFloat()?.let { amount ->
                val amountIsPositive =
                    store.state.editDetailState?.let { it.documentAmountIsPositive } ?: true
                // Flips the altered amount so its sign follows the document amount. Example:
                // positive document, altered -12.50 becomes 12.50; negative document, 12.50
                // becomes -12.50. Zero never flips, and a missing edit state counts as positive.
                if ((amountIsPositive && amount < 0f) || (!amountIsPositive && amount > 0f)) {
                    (viewModel.document as? DocumentBill)?.fields?.alteredAmount =
                        (viewModel.document as? DocumentBill)?.fields?.alteredAmount?.let { alteredAmount ->
                            alteredAmount.negate()
                        }
                }
            }
            // With changes, metadata is written and true returned. Without any, this method leaves
            // the screen itself and returns false, so the caller does not navigate a second time.
            return if (viewModel.document?.checkIfChangesWereDone() == true) {
                viewModel.updateMetadata(false)
                true
            } else {
                // no update necessary, just go back to overview
                goBackToOverview()
                false
            }
        } else {
            showNotValidDialog()
        }
        return false
    }

    private fun showNotValidDialog() {
        BuhlDialog.newInstance(
            titleText = getString(R.string.verify_dialog_warning_title),
            messageText = getString(R.string.verify_dialog_warning_content),
        ).show(childFragmentManager, null, activity = activity)
    }

    /**
     * Same sign alignment as finishDocument, but without validation. Returns true only when a
     * document exists and had changes, which are then written with updateMetadata(true).
     */
    private fun updateDocument(): Boolean {
        // keep the sign of the altered amount in line with the sign of the document amount
        (viewModel.document as? DocumentBill)?.fields?.alteredAmount?.toFloat()?.let { amount ->
            val amountIsPositive =
                store.state.editDetailState?.let { it.documentAmountIsPositive } ?: true
            if ((amountIsPositive && amount < 0f) || (!amountIsPositive && amount > 0f)) {
                (viewModel.document as? DocumentBill)?.fields?.alteredAmount =
                    (viewModel.document as? DocumentBill)?.fields?.alteredAmount?.let { alteredAmount ->
                        alteredAmount.negate()
                    }
            }
        }
        return viewModel.document?.let { document ->
            if (document.checkIfChangesWereDone()) {
                viewModel.updateMetadata(true)
                true
            } else {
                false
            }
        } ?: false
    }

    private fun goFromEditToPreview(){
        // The mode observer then swaps in the preview form and rebuilds the menu.
        viewModel.changeEditMode(DocumentEditType.VIEW)
    }

    private fun goBackToOverview(){
        findNavControllerSafe()?.popBackStack()
    }

    /**
     * A new dialog is built each time, so every back press gets its own result handler.
     */
    private fun getAbortChangesDialog(): BuhlDialog {
        return BuhlDialog.newInstance(
            submitButtonText = getString(R.string.detail_abort_changes_submit),
            cancelButtonText = getString(R.string.buhl_dialog_default_cancel_button_text),
            titleText = getString(R.string.detail_abort_title),
            messageText = getString(R.string.detail_abort_message),
        )
    }

    private fun handleBackPress() {
        // In EDIT with alterations the user is asked before changes are dropped; the answer is
        // handled by HandleBackPressResultHandler. Without alterations, including a null flag, the
        // screen just returns to preview.
        if (viewModel.whenEditMode.value == DocumentEditType.EDIT){
            if (viewModel.whenDocumentWasAltered.value == true){
                val abortChangesDialog = getAbortChangesDialog()
                abortChangesDialog.setOnResult(HandleBackPressResultHandler(abortChangesDialog, this))
                abortChangesDialog.show(childFragmentManager, null, activity = activity)
            } else {
                goFromEditToPreview()
            }
        } else if (viewModel.whenEditMode.value == DocumentEditType.VERIFY){
            // Verify mode saves changes without validating and then leaves the screen.
            updateDocument()
            goBackToOverview()
        } else {
            goBackToOverview()
        }
    }

    private fun handleDetailState(state: EditDetailState) {}
}
