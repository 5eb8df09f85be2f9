/*
 * Drives a scanner screen that switches between a live camera preview and a review WebView,
 * leaving camera start, stop, torch, capture, analyser setup and auto trigger to subclasses.
 * onViewCreated binds the layout and a key-event receiver, then sets up the camera or, without
 * camera permission, only the buttons and WebView. Pictures, captured or imported, go to the
 * activity-scoped ScannerViewModel, which also holds the analysis pause flag and the last snackbar
 * state. The page script drives review through WebViewInterface, exposed as "Android", while
 * navigateToCamera and navigateToReview fade the WebView and start or stop the camera.
 */
package de.priraria.scanner.camera.fragments

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.priraria.scanner.camera.BscAddPageResult
import de.priraria.scanner.camera.BscCropDocumentPageResult
import de.priraria.scanner.camera.R
import de.priraria.scanner.camera.ScannerActivity
import de.priraria.scanner.camera.ScannerViewModel
import de.priraria.scanner.camera.entities.Page
import de.priraria.scanner.camera.entities.Quad
import de.priraria.scanner.camera.entities.getQuadFromQuadrilateral
import de.priraria.scanner.camera.oldapi.CameraApi
import de.priraria.scanner.camera.utils.Debounce
import de.priraria.scanner.camera.utils.PermissionState
import de.priraria.scanner.camera.utils.Ratio
import de.priraria.scanner.camera.utils.addPaddingForStatusAndNavigationBar
import de.priraria.scanner.camera.utils.checkPermissionCamera
import de.priraria.scanner.camera.utils.checkPermissionImport
import de.priraria.scanner.camera.utils.getDisplayMetrics
import de.priraria.scanner.camera.utils.getNavigationBarHeightForWebview
import de.priraria.scanner.camera.utils.getPixelDimensionFromIdentifier
import de.priraria.scanner.camera.utils.getScreenFittingResolution
import de.priraria.scanner.camera.utils.getStatusBarHeightForWebview
import de.priraria.scanner.camera.utils.getWebDimensionFromIdentifier
import de.priraria.scanner.camera.utils.hasPermissionsCamera
import de.priraria.scanner.camera.views.BscSnackbarState
import de.priraria.scanner.camera.views.BuhlDialog
import de.priraria.scanner.camera.views.BuhlPopupMenu
import de.priraria.scanner.camera.views.BuhlSnackbar
import de.priraria.scanner.camera.views.IconFontButton
import de.priraria.scanner.camera.views.ScannerOverlay
import de.priraria.scanner.camera.views.ShutterButton
import de.priraria.scanner.core.BuhlDocument
import de.priraria.scanner.core.BuhlPage
import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.storage.checkAndFilterPictureUris
import de.priraria.scanner.core.storage.getIntentPdfChooser
import de.priraria.scanner.core.storage.getIntentPictureChooser
import de.priraria.scanner.core.storage.getPictureUriOfIntent
import de.priraria.scanner.core.utils.convertPixelToDp
import de.priraria.ui.StorageCard
import de.priraria.ui.SwitchButton
import de.priraria.ui.SwitchButtonConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

private const val REQUEST_PICK_PHOTO = 0
private const val REQUEST_PICK_PDF = 1

@Suppress("TooManyFunctions", "LargeClass", "LongMethod")
abstract class AbstractCameraFragment : Fragment() {

    /**
     * Nullable getter over the backing field, which stays null until setUpUi runs, so
     * onDestroyView can unregister without checking whether the receiver was ever registered.
     */
    private val broadcastManager get() = _broadcastManager
    private var _broadcastManager: LocalBroadcastManager? = null
    /**
     * Root view of the fragment layout, assigned in setUpUi; being lateinit, every button,
     * snackbar and dialog helper that looks up views through it throws if called before
     * onViewCreated.
     */
    lateinit var container: ConstraintLayout
    lateinit var cameraOverlay: ScannerOverlay
    /**
     * Three states: null means the torch capability has not been checked yet, which
     * Camera1Fragment.setUpTorch uses to run its check only once; only true shows and enables the
     * torch button.
     */
    var flashSupported: Boolean? = null
    /**
     * Kept so that onPause, navigateToReview and the next showImportContextMenu can dismiss an
     * import menu that is still open.
     */
    private var popup: BuhlPopupMenu? = null
    internal var snackbar: BuhlSnackbar? = null
    /**
     * Set only by enableCameraView and read by startCameraWhenAllowed, so navigation starts the
     * camera only after the permission check has enabled the camera view.
     */
    private var tryStartCamera: Boolean = false
    /**
     * Null until setUpWebView runs; every call into the page script goes through ?. and does
     * nothing before that.
     */
    var webView: WebView? = null
    val scannerViewModel: ScannerViewModel by activityViewModels()

    /**
     * Geometry in dp passed to the page's window.init when it finishes loading. contentTop drops
     * to 0 when checkForPreviewPositionCorrectionVertically pins the preview to the top, and
     * setupSnackbar reads that 0 to pick the snackbar height.
     */
    var contentTop: Int = 43
    var contentWidth: Int = 300
    var contentHeight: Int = 523
    /**
     * One debouncer is shared by the buttons, the storage hint and most page callbacks, so
     * whatever shouldProceed decides applies to all of them together rather than per control.
     */
    private val buttonDebouncer = Debounce()

    /**
     * Frame rate posted by the subclass analyser listener and displayed by setupDebug.
     */
    var liveFps = MutableLiveData<Double>()

    abstract fun setupAnalyserFlow()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.bsc_fragment_camera, container, false)

    /**
     * Listens for the local "key_event_action" broadcast registered in setUpUi. The key code comes
     * from the "key_event_extra" int; a missing extra reads as 0 and matches no branch. Volume
     * down presses the shutter just as a tap would.
     */
    private val volumeDownAndBackButtonReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra("key_event_extra", 0)) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    // The hard cast requires the layout to contain the capture button as a
                    // ShutterButton, whereas the as? lookups elsewhere skip silently.
                    val button = container.findViewById<View>(R.id.bsc_camera_capture_button) as ShutterButton
                    button.simulateClick()
                }
                99999 -> { // custom code for back button events
                    // While the review page is visible, back is handed to the page script so the
                    // page decides what back means; otherwise the camera screen handles it through
                    // backPressedInCamera.
                    if (webView?.visibility != View.VISIBLE) {
                        backPressedInCamera()
                    } else {
                        webView?.evaluateJavascript("window.backbutton();", null)
                    }
                }
            }
        }
    }

    /**
     * setUpUi must come first because container and the key receiver are set there and everything
     * after reads them. Without camera permission only the buttons and the WebView are built; the
     * camera is set up later from updatePermissionsCameraUI or the permission launcher. Shared
     * images only pause analysis and show progress here; they are imported by consumeSharedImages
     * once the review page has loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag("scanner_camera").d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        setUpUi(view)
        if (hasPermissionsCamera(requireContext())) {
            setupCamera()
        } else {
            updateButtonUi()
            setUpWebView()
        }
        setupStorageHint()

        if (scannerViewModel.sharedImages.isNotEmpty()) {
            Timber.tag("scanner_library").d("sharedImages.isNotEmpty")
            showProgress()
            pauseAnalysing()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag("scanner_camera").d("onResume")
        // Permission is re-checked on every resume, so a permission granted or revoked in the
        // system settings while the app was paused takes effect here.
        if (container.findViewById<View>(R.id.bsc_lyt_camera_off) != null) {
            Timber.tag("scanner_permission").d("onResume")
            updatePermissionsCameraUI()
        }
        // onPause dismissed the snackbar, so it is restored from the last state stored in the view
        // model.
        handleSnackbar(scannerViewModel.snackbarLastState)
    }

    override fun onPause() {
        Timber.tag("scanner_camera").d("onPause")
        // Dismisses the snackbar and any open import menu so that neither stays attached while the
        // fragment is not in front.
        dismissSnackbarAndStopTimerImmediately()
        popup?.dismiss()
        super.onPause()
    }

    override fun onDestroyView() {
        // The subclass releases its camera first, then the key receiver is removed before the view
        // is torn down.
        onDestroyViewCamera()
        broadcastManager?.unregisterReceiver(volumeDownAndBackButtonReceiver)
        super.onDestroyView()
    }

    abstract fun onDestroyViewCamera()

    /**
     * Takes whatever images the view model hands out; with an empty list nothing happens and
     * analysis stays as it is. Called from ScannerWebClient after the page has loaded, because the
     * import reports its progress to the page.
     */
    fun consumeSharedImages() {
        val images = scannerViewModel.consumeSharedImages()
        if (images.isNotEmpty()) {
            Timber.tag("scanner_library").d("consumeSharedImages")
            pauseAnalysing()
            importPictures(images)
        }
    }

    /**
     * Errors can arrive from the camera background thread, so every error that makes the camera
     * unusable switches to the no-camera view on the UI thread. AUTO_FOCUS_FAILED only clears
     * pauseAnalyser so that detection resumes after a failed focus cycle; NONE is ignored.
     */
    fun onCameraError(error: CameraError) {
        Timber.tag("scanner_camera").d("onCameraError ${error.name}")
        when (error) {
            CameraError.ERROR_NO_CAMERA_FOUND, CameraError.ERROR_CAMERA_DISABLED,
            CameraError.ERROR_OPEN_CAMERA_FAILED, CameraError.CAMERA_ACCESS_EXCEPTION,
            CameraError.ERROR_MAX_CAMERAS_IN_USE, CameraError.ERROR_CAMERA_IN_USE, CameraError.ERROR_CAMERA_DEVICE,
            CameraError.ERROR_CAMERA_SERVICE,
            -> activity?.runOnUiThread { activateNoCameraView() }
            CameraError.AUTO_FOCUS_FAILED -> { scannerViewModel.pauseAnalyser = false }
            CameraError.NONE -> Unit
        }
    }

    /**
     * The torch observer passes false when the torch is on and true otherwise, which selects the
     * icon text.
     */
    private fun toggleTorchButton(showAsCrossedOut: Boolean) {
        (container.findViewById<View>(R.id.bsc_camera_torch_button) as? IconFontButton)?.text = getString(
            when {
                showAsCrossedOut -> R.string.bsc_icon_lichtaus_s
                else -> R.string.bsc_icon_lichtan_s
            },
        )
    }

    abstract fun setTorch()

    /**
     * Runs on the main thread; the isInitialized check lets it run before setUpUi has bound the
     * overlay without throwing.
     */
    private fun stopCamera() {
        Timber.tag("scanner_camera").d("stopCamera")
        lifecycleScope.launch(Dispatchers.Main) {
            stopCameraApiSpecific()
            if (this@AbstractCameraFragment::cameraOverlay.isInitialized) {
                cameraOverlay.removeContours()
            }
        }
    }

    abstract fun stopCameraApiSpecific()

    /**
     * The layout root must be a ConstraintLayout and must contain the overlay, or the cast and the
     * !! throw.
     */
    private fun setUpUi(view: View) {
        Timber.tag("scanner_camera").d("setUpUi")
        container = view as ConstraintLayout
        cameraOverlay = container.findViewById(R.id.bsc_camera_overlay)!!

        // This registration pairs with the unregister call in onDestroyView.
        _broadcastManager = LocalBroadcastManager.getInstance(container.context)
        val intentFilter = IntentFilter().apply {
            addAction("key_event_action")
        }
        broadcastManager?.registerReceiver(volumeDownAndBackButtonReceiver, intentFilter)
    }

    /**
     * Sets the flag that the subclass listener checks before drawing or auto-triggering, and
     * resets the auto trigger so that progress built up before the pause cannot fire a capture
     * right after it.
     */
    fun pauseAnalysing() {
        scannerViewModel.pauseAnalyser = true
        resetAutoTrigger()
    }

    abstract fun setupDebug(controls: View)

    /**
     * setupAnalyserFlow runs first; in Camera1Fragment it hands the analyser's snackbar flow to
     * the view model before getSnackbarState is read below, and a null result there means nothing
     * is collected.
     */
    private fun setupObservers() {
        setupAnalyserFlow()
        Timber.tag("scanner_camera").d("setupObservers")

        // Once at least one page exists, the close button shows the back icon. This matches
        // backPressedInCamera, which then opens review instead of discarding.
        scannerViewModel.documentPages.observe(viewLifecycleOwner) { documents ->
            if (documents > 0) {
                (container.findViewById<View>(R.id.bsc_camera_close) as? IconFontButton)?.text = getString(R.string.bsc_icon_zurueck_s)
            } else {
                (container.findViewById<View>(R.id.bsc_camera_close) as? IconFontButton)?.text = getString(R.string.bsc_icon_schliessen_s)
            }
        }

        // The icon follows the view model torch state, so it stays correct however that state was
        // changed.
        scannerViewModel.liveTorchState.observe(viewLifecycleOwner) { flash ->
            if (flash == TorchState.TORCH_ON) {
                toggleTorchButton(false)
            } else {
                toggleTorchButton(true)
            }
        }

        // Collected in the fragment's lifecycleScope, so collection continues until the fragment
        // itself is destroyed, not only its view.
        lifecycleScope.launch {
            scannerViewModel.getSnackbarState()?.collect { state ->
                handleSnackbar(state)
            }
        }
    }

    /**
     * Wires the close, mode switch, import and shutter buttons, each click going through
     * buttonDebouncer. When import is not possible the import button is made INVISIBLE, which
     * hides it but keeps its layout space.
     */
    fun updateButtonUi() {
        Timber.tag("scanner_camera").d("updateButtonUi")
        (container.findViewById<View>(R.id.bsc_camera_close) as? IconFontButton)?.let { closeButton ->
            closeButton.addPaddingForStatusAndNavigationBar()
            closeButton.setOnClickListener {
                if (buttonDebouncer.shouldProceed) {
                    backPressedInCamera()
                }
            }
        }

        (container.findViewById<View>(R.id.bsc_switch_button) as? SwitchButton)?.let { switchButton ->
            switchButton.addPaddingForStatusAndNavigationBar()
            switchButton.configuration =
                SwitchButtonConfiguration(
                    getString(R.string.bsc_auto_mode),
                    getString(R.string.bsc_auto_mode),
                    0.5f,
                )
            switchButton.setOnClickListener {
                if (buttonDebouncer.shouldProceed) {
                    switchCameraMode()
                }
            }
        }

        (container.findViewById<View>(R.id.bsc_camera_import_button) as? IconFontButton)?.let { importButton ->
            if (scannerViewModel.getImportPossible()) {
                importButton.addPaddingForStatusAndNavigationBar()
                importButton.setOnClickListener {
                    if (buttonDebouncer.shouldProceed) {
                        checkPermissionImport()
                    }
                }
            } else {
                importButton.visibility = View.INVISIBLE
            }
        }

        (container.findViewById<View>(R.id.bsc_camera_capture_button) as? ShutterButton)?.let { shutterButton ->
            shutterButton.addPaddingForStatusAndNavigationBar()
            shutterButton.getShutterButton()?.setOnClickListener {
                if (buttonDebouncer.shouldProceed) {
                    Timber.tag("scanner_camera").d("shutterButton takePhoto")
                    // pauseUI disables the shutter before the capture starts, so a second tap
                    // cannot start another capture; resumeUI enables it again.
                    pauseUI()
                    takePhoto(pressedShutterButton = true)
                }
            }
            shutterButton.autoModeActive = scannerViewModel.modeAutoActive
        }

        // The switch is set from the view model mode, so a recreated view shows the mode already
        // chosen.
        buttonCameraMode(scannerViewModel.modeAutoActive)
    }

    abstract fun takePhoto(pressedShutterButton: Boolean = false, lastAutoDetectedQuadrilateral: Quadrilateral? = null)

    /**
     * Shows the torch button only when flashSupported is true; null (not yet checked) and false
     * both hide and disable it. A tap toggles the state in the view model, and setTorch then
     * applies it to the camera, while the liveTorchState observer updates the icon.
     */
    fun setUpTorchButton() {
        (container.findViewById<View>(R.id.bsc_camera_torch_button) as? IconFontButton)?.let { flashButton ->
            flashButton.addPaddingForStatusAndNavigationBar()
            Timber.tag("scanner_camera").d("setUpTorchButton flashSupported: $flashSupported")
            if (flashSupported == true) {
                flashButton.visibility = View.VISIBLE
                flashButton.setOnClickListener {
                    scannerViewModel.toggleTorchState()
                    setTorch()
                }
            } else {
                flashButton.visibility = View.INVISIBLE
                flashButton.isEnabled = false
                flashButton.isClickable = false
            }
        }
    }

    /**
     * Order matters: the view model mode is toggled first, then the switch and shutter are synced
     * to it. showCameraModeMiddleSnackbar reads its text from the switch's isChecked, which
     * buttonCameraMode has just set.
     */
    private fun switchCameraMode() {
        scannerViewModel.toggleAutoMode()
        buttonCameraMode(scannerViewModel.modeAutoActive)
        (container.findViewById<View>(R.id.bsc_camera_capture_button) as? ShutterButton)?.enableAutoMode(scannerViewModel.modeAutoActive)
        handleSnackbar(scannerViewModel.snackbarLastState)
        showCameraModeMiddleSnackbar()
    }

    abstract fun resetAutoTrigger()

    private fun showCameraModeMiddleSnackbar() {
        (container.findViewById<View>(R.id.bsc_switch_button) as? SwitchButton)?.let { switchButton ->
            val text = if (switchButton.isChecked) {
                getString(R.string.bsc_snackbar_automatic_activated)
            } else {
                getString(R.string.bsc_snackbar_automatic_deactivated)
            }
            BuhlSnackbar.createCameraModeSnackbar(requireContext(), text, container).show()
        }
    }

    private fun dismissSnackbarAndStopTimerImmediately() {
        snackbar?.dismiss()
    }

    /**
     * Does nothing while no snackbar host exists yet. The optional text is passed on unchanged to
     * dismissOnlyIfShown, and when that reports a dismissal the take-manual hint is shown in its
     * place.
     */
    private fun dismissShownSnackbarWithDelay(text: String? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            val dismissed = snackbar?.dismissOnlyIfShown(text) ?: return@launch
            if (dismissed) showTakeManualSnackbar()
        }
    }

    /**
     * Whenever the camera-off layout or the review page is visible, any snackbar is dismissed
     * whatever the requested state; only on the live camera screen is the state mapped to a
     * snackbar action.
     */
    fun handleSnackbar(snackbarState: BscSnackbarState) {
        when {
            (container.findViewById<View>(R.id.bsc_lyt_camera_off) as? RelativeLayout)?.visibility == View.VISIBLE ||
                webView?.visibility == View.VISIBLE -> dismissSnackbarAndStopTimerImmediately()
            else ->
                when (snackbarState) {
                    BscSnackbarState.NONE -> dismissShownSnackbarWithDelay()
                    BscSnackbarState.NONE_STOP_TIMER_IMMEDIATELY -> dismissSnackbarAndStopTimerImmediately()

                    BscSnackbarState.DISMISS_ANGLE -> dismissShownSnackbarWithDelay(getString(R.string.bsc_snackbar_angle))

                    BscSnackbarState.SHOW_TAKE_MANUEL -> showTakeManualSnackbar()
                    BscSnackbarState.SHOW_WRONG_ANGLE -> showWrongAngleSnackbar()
                }
        }
    }

    /**
     * The take-manual hint goes through showSnackbarIfTextIsEmpty with 10000L, while the
     * wrong-angle hint below uses setTextAndShow with 2000L.
     */
    private fun showTakeManualSnackbar() {
        lifecycleScope.launch(Dispatchers.Main) {
            snackbar?.showSnackbarIfTextIsEmpty(getString(R.string.bsc_snackbar_manuel), 10000L)
        }
    }

    private fun showWrongAngleSnackbar() {
        lifecycleScope.launch {
            snackbar?.setTextAndShow(getString(R.string.bsc_snackbar_angle), 2000L)
        }
    }

    /**
     * Adds a CoordinatorLayout that hosts the snackbar, pinned to the top of the overlay and the
     * start of the container. Its height is previewHeight, except when contentTop is 0 (preview
     * pinned to the top), where it comes from spaceFromTopToShutterButton. Each call adds a new
     * host and replaces snackbar, which checkForPreviewPositionCorrectionVertically relies on when
     * it moves the preview.
     */
    fun setupSnackbar(previewHeight: Int, shutterButtonSpace: Int) {
        val snackPosUnderStatusbar = contentTop == 0

        val snackbarLayout = CoordinatorLayout(requireContext()).apply {
            // A generated id is required because ConstraintSet connects views by id.
            id = View.generateViewId()
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                if (snackPosUnderStatusbar) scannerViewModel.spaceFromTopToShutterButton(shutterButtonSpace)
                else previewHeight,
            )
        }
        container.addView(snackbarLayout)

        val set = ConstraintSet()
        // The set is cloned after addView so that the new host is part of the cloned constraints
        // it is then connected in.
        set.clone(container)
        set.connect(snackbarLayout.id, ConstraintSet.TOP, R.id.bsc_camera_overlay, ConstraintSet.TOP, 0)
        set.connect(snackbarLayout.id, ConstraintSet.START, container.id, ConstraintSet.START, 0)
        set.applyTo(container)

        snackbar = BuhlSnackbar(requireContext(), snackbarLayout)
        // Shows the current state right away on the new host.
        handleSnackbar(scannerViewModel.snackbarLastState)
    }

    private fun buttonCameraMode(enabled: Boolean) {
        (container.findViewById<View>(R.id.bsc_switch_button) as? SwitchButton)?.isChecked = enabled
    }

    private fun setupCamera() {
        setUpApiSpecific()
        setupObservers()
    }

    abstract fun setUpApiSpecific()

    /**
     * Enabled hides the camera-off layout, enables the camera buttons and applies the torch state.
     * Disabled shows the camera-off layout and a request button whose action is fixed by the
     * permissionState captured at this call: BLOCKED opens the app settings, DENIED asks again,
     * and any other state does nothing.
     */
    private fun enableCameraView(enabled: Boolean, permissionState: PermissionState = PermissionState.GRANTED) {
        tryStartCamera = enabled
        (container.findViewById<View>(R.id.bsc_lyt_camera_off) as? RelativeLayout)?.visibility = if (enabled) View.GONE else View.VISIBLE
        enableCameraButtons(enabled)
        if (enabled) {
            setTorch()
        } else {
            (container.findViewById<View>(R.id.bsc_btn_request_camera_permission) as? Button)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    when (permissionState) {
                        PermissionState.BLOCKED -> goToSettings()
                        PermissionState.DENIED -> requireCameraPermission()
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Unlike the disabled enableCameraView path, this hides the permission button; it is used for
     * camera hardware errors and while the permission dialog is shown.
     */
    private fun activateNoCameraView() {
        Timber.tag("scanner_camera").d("activateNoCameraView")
        (container.findViewById<View>(R.id.bsc_lyt_camera_off) as? RelativeLayout)?.visibility = View.VISIBLE
        (container.findViewById<View>(R.id.bsc_btn_request_camera_permission) as? Button)?.visibility = View.GONE
        enableCameraButtons(false)
        dismissSnackbarAndStopTimerImmediately()
    }

    /**
     * Without a running camera the page still needs geometry, so the 4:3 screen-fitting size that
     * Camera1Fragment.setUpApiSpecific uses is computed here instead.
     */
    private fun setDefaultSizeForWebview() {
        val defaultSize = requireActivity().getDisplayMetrics().getScreenFittingResolution(Ratio.RATIO_4_3)
        // Falls back to the current contentWidth when the fragment has no context.
        contentWidth = context?.convertPixelToDp(defaultSize.width) ?: contentWidth
        checkForPreviewPositionCorrectionVertically(defaultSize.height)
    }

    /**
     * Disabling also computes the default WebView geometry, since no camera preview will set it.
     */
    private fun enableCameraButtons(buttonEnabled: Boolean) {
        (container.findViewById<View>(R.id.bsc_camera_capture_button) as? ShutterButton)?.enableButton(buttonEnabled)
        (container.findViewById<View>(R.id.bsc_switch_button) as? SwitchButton)?.isEnabled(buttonEnabled)

        (container.findViewById<View>(R.id.bsc_camera_torch_button) as? IconFontButton)?.let { flashButton ->
            flashButton.visibility = if (flashSupported == true && buttonEnabled) View.VISIBLE else View.GONE
        }
        if (!buttonEnabled) {
            setDefaultSizeForWebview()
        }
    }

    /**
     * On the main thread, shows progress, pauses the shutter and passes the picture and the
     * quadrilateral from takePhoto to the view model. A false rotationFixed reports the picture as
     * not importable with the single-file message. The completion hands the result to
     * AddTakenPictureResultCallback and then tracks the capture with its source, the camera API,
     * whether the torch was really on (flash supported and torch on), the page count, the size of
     * getCornerPoints for the newest page and the overlay's last quadrilateral, and this
     * subclass's simple name.
     */
    fun addTakenPictureToDocument(page: Uri, pressedShutterButton: Boolean, lastAutoDetectedQuadrilateral: Quadrilateral?) {
        Timber.tag("scanner_camera").d("addPageToNewDocument")

        lifecycleScope.launch(Dispatchers.Main) {
            showProgress()
            pauseUI()
            scannerViewModel.addPageAndDetectEnhance(page, rotationFixeDone = { rotationFixed ->
                if (!rotationFixed) dialogFileNotImportable(1)
            }, lastAutoDetectedQuadrilateral, completion = { result ->
                AddTakenPictureResultCallback(this@AbstractCameraFragment, pressedShutterButton)(result)
                Timber.tag("scanner_camera").d("onSetEnhancedPicture")
                val numberOfCorners = getCornerPoints(scannerViewModel.getDocument().getLastPage(), cameraOverlay.lastDetectedQuadrilateral).size
                val source = if (pressedShutterButton) PictureSource.MANUAL_CAPTURE else PictureSource.AUTO_TRIGGER
                scannerViewModel.trackPictureEdit(
                    source,
                    (activity as? ScannerActivity)?.useCameraApi,
                    flashSupported == true && scannerViewModel.getTorchState() == TorchState.TORCH_ON,
                    scannerViewModel.getPageCount(),
                    numberOfCorners,
                    this@AbstractCameraFragment.javaClass.simpleName,
                )
            })
        }
    }

    /**
     * The counter assumes one callback per page: for 3 pages the finishing block runs on the third
     * callback, and because of >= on any later one too. Each OOM result shows its own dialog. The
     * finishing block tells the page whether it is loading (true only with camera API 1), rechecks
     * file sizes, then calls hasLoaded(false).
     */
    private fun importPagesToNewDocument(pages: List<Uri>) {
        Timber.tag("scanner_storage").d("importPagesToNewDocument")
        showProgress()
        pauseUI()
        var completionCounter = 0
        scannerViewModel.addImportedPagesEnhance(pages) {
            if (it == BscAddPageResult.ERROR_OOM_ADD) {
                dialogOomImport()
            }
            completionCounter++
            if (completionCounter >= pages.size) {
                val bscActivity = activity as? ScannerActivity
                webView?.evaluateJavascript(
                    "window.isLoading(${bscActivity?.useCameraApi == CameraApi.CAMERA_API1});",
                    null,
                )
                Timber.tag("scanner_storage").d("importPagesToNewDocument completion")
                showFileSizeMessageIfNeeded()
                webView?.evaluateJavascript("window.hasLoaded(false);", null)
            }
        }
    }

    /**
     * Waits for the next global layout so the close button has its real height, then compares top
     * padding plus height plus the view model's relative top padding with bsc_corner_size.
     * Example: 24 + 48 + 0 = 72 against a corner size of 80 pins the preview to the top, sets
     * contentTop to 0 and rebuilds the snackbar. The listener removes itself after its first run,
     * and the contentTop != 0 test keeps the move from happening twice.
     */
    fun checkForPreviewPositionCorrectionVertically(previewHeight: Int) {
        val closeButton = container.findViewById<IconFontButton>(R.id.bsc_camera_close)!!
        closeButton.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val paddingStatusAndTopButton = closeButton.paddingTop + closeButton.height + scannerViewModel.getPaddingTopRelativeValue()
                    val contentTopBscCorner = resources.getDimensionPixelSize(R.dimen.bsc_corner_size)
                    if (paddingStatusAndTopButton <= contentTopBscCorner && contentTop != 0) {
                        contentTop = 0
                        setPreviewPositionToTop()
                        setupSnackbar(previewHeight, 0)
                    }
                    closeButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            },
        )
    }

    /**
     * Connects the overlay's top to the container top; the current constraints are cloned first so
     * that the other views keep theirs.
     */
    fun setPreviewPositionToTop() {
        val set = ConstraintSet()
        set.clone(container)
        set.connect(R.id.bsc_camera_overlay, ConstraintSet.TOP, container.id, ConstraintSet.TOP, 0)
        set.applyTo(container)
    }

    /**
     * Counterpart of resumeUI; it only dismisses the snackbar and disables the shutter, while
     * analysis is paused separately through pauseAnalysing.
     */
    private fun pauseUI() {
        dismissSnackbarAndStopTimerImmediately()
        (container.findViewById<View>(R.id.bsc_camera_capture_button) as? ShutterButton)?.enableButton(false)
    }

    /**
     * Returns early when the activity is gone or finishing (the != false test also covers a null
     * activity) or the fragment is detached. resumedUi is reported before the camera-off check,
     * but the shutter is enabled again only when the camera view is usable.
     */
    fun resumeUI() {
        if (activity?.isFinishing != false || !isAdded) return
        scannerViewModel.resumedUi()
        if ((container.findViewById<View>(R.id.bsc_lyt_camera_off) as? RelativeLayout)?.visibility == View.VISIBLE) return
        lifecycleScope.launch(Dispatchers.Main) {
            (container.findViewById<View>(R.id.bsc_camera_capture_button) as? ShutterButton)?.enableButton(true)
        }
    }

    /**
     * Opens this app's details page in the system settings; used when a permission state is
     * BLOCKED.
     */
    private fun goToSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", requireActivity().packageName, null)
            },
        )
    }

    /**
     * A non-empty document goes to review; an empty one is deleted and the activity closes.
     */
    private fun backPressedInCamera() {
        if (scannerViewModel.getDocument().size > 0) {
            navigateToReview()
        } else {
            closeAndDiscard()
        }
    }

    /**
     * Reverses navigateToReview. The view model is told first; then, on the main thread, the auto
     * trigger is reset, the camera started if permitted, the shutter enabled again and the WebView
     * faded out over 500 ms. The options menu is invalidated when the fade ends.
     */
    fun navigateToCamera() {
        scannerViewModel.navigatedToCamera()
        lifecycleScope.launch(Dispatchers.Main) {
            resetAutoTrigger()
            startCameraWhenAllowed()
            resumeUI()
            Timber.tag("scanner_camera").d("navigateToCamera")
            val anim = AlphaAnimation(1.0f, 0.0f).apply {
                setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) = Unit
                        override fun onAnimationRepeat(animation: Animation) = Unit
                        override fun onAnimationEnd(animation: Animation) {
                            requireActivity().invalidateOptionsMenu()
                        }
                    },
                )
                duration = 500
            }
            webView?.startAnimation(anim)
        }
    }

    fun startCameraWhenAllowed() {
        if (tryStartCamera) {
            startCamera()
        }
    }

    abstract fun startCamera()

    /**
     * On the main thread, the snackbar is reset and the import menu dismissed, and the WebView is
     * made visible before its 1000 ms fade-in starts; the camera is stopped last in the same
     * block.
     */
    private fun navigateToReview() {
        Timber.tag("scanner_camera").d("navigateToReview")
        scannerViewModel.navigatedToReview()
        resetAutoTrigger()
        lifecycleScope.launch(Dispatchers.Main) {
            snackbar?.resetSnackbar()
            popup?.dismiss()
            val anim = AlphaAnimation(0.0f, 1.0f).apply {
                duration = 1000
            }
            webView?.let { web ->
                web.visibility = View.VISIBLE
                web.startAnimation(anim)
            }
            stopCamera()
        }
    }

    /**
     * Deletes the document yet still finishes with RESULT_OK plus the basic return intent, so
     * discarding reports RESULT_OK too.
     */
    fun closeAndDiscard() {
        Timber.tag("scanner_camera").d("closeAndDiscard")
        scannerViewModel.deleteDocument()
        activity?.setResult(Activity.RESULT_OK, scannerViewModel.getBasicReturnIntent())
        activity?.finish()
    }

    /**
     * Both progress helpers act only when the host is a ScannerActivity; with any other host they
     * do nothing.
     */
    fun showProgress() {
        Timber.tag("scanner_camera").d("showProgress")
        (activity as? ScannerActivity)?.showProgressFragment()
    }

    private fun hideProgress() {
        Timber.tag("scanner_camera").d("hideProgress")
        (activity as? ScannerActivity)?.hideProgressFragment()
    }

    /**
     * Dialog creation is posted to the main thread because it is reached from page callbacks on
     * the WebView's own thread.
     */
    private fun dialogDeleteDocument() {
        lifecycleScope.launch(Dispatchers.Main) {
            BuhlDialog.newInstance(
                getString(R.string.bsc_dialog_delete_document_submit),
                title = getString(R.string.bsc_dialog_delete_document_title),
                message = getString(R.string.bsc_dialog_delete_document_message),
            ).also { dialog ->
                dialog.setOnResult(
                    object : BuhlDialog.SimpleResultListener {
                        override fun onAccept() {
                            closeAndDiscard()
                        }

                        override fun onDecline() {
                            dialog.dismiss()
                        }

                        override fun onThird() {}
                    },
                )
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * The page is removed only on accept. Removing the last page sends the page a back action;
     * otherwise closeDeletePageOverlay is told whether more than one page remains.
     */
    private fun dialogDeletePage(index: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            BuhlDialog.newInstance(
                getString(R.string.bsc_dialog_delete_page_submit),
                title = getString(R.string.bsc_dialog_delete_page_title),
                message = getString(R.string.bsc_dialog_delete_page_message),
            ).also { dialog ->
                dialog.setOnResult(
                    object : BuhlDialog.SimpleResultListener {
                        override fun onAccept() {
                            Timber.tag("scanner_camera").d("page removed")
                            scannerViewModel.removePageFromDocument(index)
                            if (scannerViewModel.getDocument().isEmpty()) {
                                webView?.evaluateJavascript("window.backbutton();", null)
                            } else {
                                webView?.evaluateJavascript("window.closeDeletePageOverlay(${scannerViewModel.getDocument().isMoreThanOnePage()});", null)
                            }
                        }

                        override fun onDecline() {
                            dialog.dismiss()
                        }

                        override fun onThird() {}
                    },
                )
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * Emptiness is checked before the removal. With one page left the document is not empty, so
     * the camera opens and the page is then removed, leaving zero pages; only an already empty
     * document is discarded.
     */
    private fun dialogConfirmBackToCameraAndDeleteLast() {
        lifecycleScope.launch(Dispatchers.Main) {
            BuhlDialog.newInstance(
                getString(R.string.bsc_dialog_crop_to_camera_submit),
                title = getString(R.string.bsc_dialog_crop_to_camera_title),
                message = getString(R.string.bsc_dialog_crop_to_camera_message),
            ).also { dialog ->
                dialog.setOnResult(
                    object : BuhlDialog.SimpleResultListener {
                        override fun onAccept() {
                            Timber.tag("scanner_camera").d("deletePage.onAccept")
                            if (scannerViewModel.getDocument().isEmpty()) {
                                closeAndDiscard()
                            } else {
                                navigateToCamera()
                                scannerViewModel.removePageFromDocument()
                            }
                        }

                        override fun onDecline() {
                            dialog.dismiss()
                        }

                        override fun onThird() {}
                    },
                )
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * Accept sends window.backbutton() to the page; decline only closes the dialog.
     */
    fun dialogConfirmBackToReviewFromCropping() {
        lifecycleScope.launch(Dispatchers.Main) {
            BuhlDialog.newInstance(
                getString(R.string.bsc_dialog_back_to_review_submit),
                title = getString(R.string.bsc_dialog_back_to_review_title),
                message = getString(R.string.bsc_dialog_back_to_review_message),
            ).also { dialog ->
                dialog.setOnResult(
                    object : BuhlDialog.SimpleResultListener {
                        override fun onAccept() {
                            Timber.tag("scanner_camera").d("confirmBackToCameraAndDelete.onAccept")
                            webView?.evaluateJavascript("window.backbutton();", null)
                        }

                        override fun onDecline() {
                            dialog.dismiss()
                        }

                        override fun onThird() {}
                    },
                )
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * The singular message is used for exactly one name and the plural one otherwise; names are
     * joined with ", ".
     */
    private fun dialogImportedFileCorrupted(invalidImportFileNames: List<String>) {
        if (invalidImportFileNames.size == 1) {
            BuhlDialog.newInstance(
                title = getString(R.string.bsc_dialog_import_error_title),
                message = getString(R.string.bsc_dialog_import_error_message, invalidImportFileNames.joinToString(", ")),
            ).show(parentFragmentManager, null)
        } else {
            BuhlDialog.newInstance(
                title = getString(R.string.bsc_dialog_import_error_title),
                message = getString(R.string.bsc_dialog_import_error_message_plural, invalidImportFileNames.joinToString(", ")),
            ).show(parentFragmentManager, null)
        }
    }

    /**
     * Exactly one file gets the plain message; any other count is filled into the multi-file
     * message.
     */
    private fun dialogFileNotImportable(numberOfNotImportableFiles: Int) {
        val message = if (numberOfNotImportableFiles == 1) {
            getString(R.string.bsc_dialog_file_import_not_possible_message)
        } else {
            getString(R.string.bsc_dialog_file_import_not_possible_message_multi, numberOfNotImportableFiles)
        }
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_file_import_not_possible_title),
            message = message,
        ).show(parentFragmentManager, null)
    }

    private fun dialogSinglePageMultipleImport() {
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_import_multiple_title),
            message = getString(R.string.bsc_dialog_import_multiple_message),
        ).show(parentFragmentManager, null)
    }

    fun dialogNotEnoughMemory() {
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_filesize_local_error_title),
            message = getString(R.string.bsc_dialog_filesize_local_error_message),
        ).show(parentFragmentManager, null)
    }

    fun dialogNotEnoughLocalStorage() {
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_filesize_local_error_title),
            message = getString(R.string.bsc_dialog_filesize_local_error_message),
        ).show(parentFragmentManager, null)
    }

    fun dialogFileTooLarge() {
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_filesize_file_error_title),
            message = getString(R.string.bsc_dialog_filesize_file_error_message),
        ).show(parentFragmentManager, null)
    }

    fun dialogOomEditPage() {
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_oom_title),
            message = getString(R.string.bsc_dialog_oom_message),
        ).show(parentFragmentManager, null)
    }

    fun dialogOomAddPage() {
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_add_oom_title),
            message = getString(R.string.bsc_dialog_add_oom_message),
        ).show(parentFragmentManager, null)
    }

    private fun dialogOomImport() {
        BuhlDialog.newInstance(
            title = getString(R.string.bsc_dialog_import_oom_title),
            message = getString(R.string.bsc_dialog_import_oom_message),
        ).show(parentFragmentManager, null)
    }

    /**
     * Binds the view, enables script and DOM storage, exposes WebViewInterface to the page script
     * as "Android" and loads the bundled page. ScannerWebClient compares the loaded URL with this
     * exact string, so both must match.
     */
    fun setUpWebView() {
        Timber.tag("scanner_camera").d("setUpWebView")
        webView = (container.findViewById<View>(R.id.bsc_create_web_view)) as? WebView
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.allowUniversalAccessFromFileURLs = true
        webView?.addJavascriptInterface(WebViewInterface(requireContext()), "Android")
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.allowContentAccess = true
        webView?.webViewClient = ScannerWebClient()
        webView?.loadUrl("file:///android_asset/webCreateDocument/index.html")
    }

    inner class WebViewInterface(private val context: Context) {
        @JavascriptInterface
        fun checkSpaceConditionsAndCloseIfMet() {
            if (buttonDebouncer.shouldProceed) {
                if (!checkFileSizeLimitsAndUpdateUI()) navigateToCamera()
            }
        }

        @JavascriptInterface
        fun cancelScan() {
            if (buttonDebouncer.shouldProceed) {
                Timber.tag("scanner_webview").d("cancelScan")
                dialogDeleteDocument()
            }
        }

        @JavascriptInterface
        fun checkFileSize() {
            Timber.tag("scanner_webview").d("checkFileSize")
            showFileSizeMessageIfNeeded()
        }

        /**
         * With a space problem only the limits check runs, which shows the matching dialog and
         * disables the accept button. Otherwise a PDF is created, and its completion returns the
         * upload intent and closes the activity.
         */
        @JavascriptInterface
        fun acceptScan() {
            if (buttonDebouncer.shouldProceed) {
                if (scannerViewModel.isThereASpaceProblemForAccepting()) {
                    checkFileSizeLimitsAndUpdateUI()
                } else {
                    showProgress()
                    scannerViewModel.createPdf {
                        proceedAcceptingResults()
                    }
                }
            }
        }

        fun proceedAcceptingResults() {
            hideProgress()
            activity?.setResult(Activity.RESULT_OK, scannerViewModel.getUploadIntent())
            activity?.finish()
        }

        @JavascriptInterface
        fun getAllPages(): String {
            val pages = arrayOfNulls<Page>(scannerViewModel.getDocument().size)
            Timber.tag("scanner_webview").d("getAllPAges ${scannerViewModel.getDocument().size}")

            scannerViewModel.getDocument().pages.forEachIndexed { index, page ->
                val thumbFilePath = page.uriThumbnail?.encodedPath
                val croppedFilePath = page.uriCropped?.encodedPath
                val originalFilePath = page.uriOriginal.encodedPath
                val bitmapFilePath = croppedFilePath ?: originalFilePath
                val coreDimension = de.priraria.scanner.camera.entities.Size(page.width, page.height)

                pages[index] = Page(
                    page.id,
                    thumbFilePath,
                    bitmapFilePath,
                    originalFilePath,
                    getQuadFromQuadrilateral(page.quadrilateral, page.width, page.height),
                    coreDimension,
                )
                Timber.tag("scanner_webview").d("getAllPAges $index - quad: ${page.quadrilateral?.corners}")
                Timber.tag("scanner_webview").d("getAllPAges $index - size: ${page.width} x ${page.height}")
                Timber.tag("scanner_webview").d("getAllPAges $index - original: ${page.uriOriginal}")
                Timber.tag("scanner_webview").d("getAllPAges $index - thumb: ${page.uriThumbnail}")
                Timber.tag("scanner_webview").d("getAllPAges $index - cropped: ${page.uriCropped}")
            }
            hideProgress()
            val toJson = Gson().toJson(pages)

            return toJson
        }

        @JavascriptInterface
        fun cropPage(index: Int, quadJson: String) {
            // Ignored for an invalid index or a debounced call. The corners, converted with the
            // overlay frame size, are stored before the validity check; an invalid quad then only
            // reports hasLoaded(true). A valid quad triggers cropCurrentDocumentPage, and the page
            // hears hasCroppedWithError, hasLoaded(false) after the OOM dialog, or hasCropped with
            // the cropped image URI, where a missing URI also counts as an error.
            if (buttonDebouncer.shouldProceed && scannerViewModel.getDocument().isValidPageIndex(index)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val quad = Gson().fromJson(quadJson, Quad::class.java)
                    scannerViewModel.setCorners(index, quad.toBuhlQuad(cameraOverlay.getFrameSize()))
                    cameraOverlay.invalidate()
                    webView?.evaluateJavascript(
                        if (quad.isValid) {
                            when (scannerViewModel.cropCurrentDocumentPage()) {
                                BscCropDocumentPageResult.ERROR -> {
                                    "window.hasCroppedWithError();"
                                }
                                BscCropDocumentPageResult.ERROR_OOM_EDIT -> {
                                    dialogOomEditPage()
                                    "window.hasLoaded(false);"
                                }
                                else -> {
                                    val imageUri = scannerViewModel.getDocument().getPage(index)?.uriCropped?.toString()
                                    Timber.tag("scanner_webview").d("setOnTaskFinished ${imageUri.isNullOrEmpty()}")
                                    if (imageUri.isNullOrEmpty()) {
                                        "window.hasCroppedWithError();"
                                    } else {
                                        "window.hasCropped(\"$imageUri\");"
                                    }
                                }
                            }
                        } else {
                            "window.hasLoaded(true);"
                        },
                        null,
                    )
                }
            }
        }

        /**
         * A string that Gson parses to null is ignored; otherwise the listed pages are shared as a
         * new BuhlDocument. Unlike most actions, this one is not debounced.
         */
        @JavascriptInterface
        fun sharePages(pagesJson: String) {
            Gson().fromJson<List<BuhlPage>>(pagesJson, object : TypeToken<List<BuhlPage>>() {}.type)?.let { list ->
                scannerViewModel.shareBuhlDocument(BuhlDocument(list.toMutableList()))
            }
        }

        /**
         * Rotation runs on the main thread and only for a valid index.
         */
        @JavascriptInterface
        fun rotatePage(index: Int) {
            if (buttonDebouncer.shouldProceed && scannerViewModel.getDocument().isValidPageIndex(index)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    scannerViewModel.rotateCurrentDocumentPage(index)
                }
            }
        }

        @JavascriptInterface
        fun sortPages(oldIndex: Int, newIndex: Int): String {
            if (scannerViewModel.getDocument().isValidPageIndex(oldIndex) &&
                scannerViewModel.getDocument().isValidPageIndex(newIndex)
            ) {
                val buffer = scannerViewModel.getDocument().pages[oldIndex]

                scannerViewModel.getDocument().pages[oldIndex] = scannerViewModel.getDocument().pages[newIndex]
                scannerViewModel.getDocument().pages[newIndex] = buffer
            }
            return getAllPages()
        }

        @JavascriptInterface
        fun deletePage(index: Int) {
            if (buttonDebouncer.shouldProceed) {
                dialogDeletePage(index)
            }
        }

        @JavascriptInterface
        fun confirmBackToCameraAndDelete() {
            if (buttonDebouncer.shouldProceed) {
                Timber.tag("scanner_webview").d("confirmBackToCameraAndDelete")
                dialogConfirmBackToCameraAndDeleteLast()
            }
        }

        @JavascriptInterface
        fun confirmBackToReviewFromCropping() {
            if (buttonDebouncer.shouldProceed) {
                Timber.tag("scanner_webview").d("confirmBackToReviewFromCropping")
                dialogConfirmBackToReviewFromCropping()
            }
        }

        @JavascriptInterface
        fun fadeInWebView() {
            if (buttonDebouncer.shouldProceed) {
                Timber.tag("scanner_webview").d("fadeInWebView")
                navigateToReview()
            }
        }

        @JavascriptInterface
        fun isMultiPage() = scannerViewModel.getMultiplePages()

        @JavascriptInterface
        fun addImageClicked(): Boolean {
            return if (scannerViewModel.isThereASpaceProblemForAdding()) {
                Timber.tag("scanner_webview").d("addImageClicked")
                checkFileSizeLimitsAndUpdateUI()
                false
            } else {
                true
            }
        }

        @JavascriptInterface
        fun debugMode() = false
    }

    inner class ScannerWebClient : WebViewClient() {
        /**
         * Only the bundled page triggers initialisation. Paddings come from dimension resources by
         * name, bar heights depend on whether the bars are transparent, and the ten values go to
         * window.init in the order the script expects. consumeSharedImages runs last, so imports
         * start only once the page can receive their progress calls.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            if (url == "file:///android_asset/webCreateDocument/index.html") {
                val paddingTop = activity.getWebDimensionFromIdentifier("bsc_scanner_padding_top")
                val paddingBottom = activity.getWebDimensionFromIdentifier("bsc_scanner_padding_bottom")
                val paddingHorizontal = activity.getWebDimensionFromIdentifier("bsc_scanner_padding_horizontal")
                val paddingHorizontalSmall = activity.getWebDimensionFromIdentifier("bsc_scanner_padding_horizontal_small")
                val paddingHorizontalSmallTextButton = activity.getWebDimensionFromIdentifier("bsc_scanner_padding_horizontal_small_text_button")
                val statusBarHeightWebview = activity.getStatusBarHeightForWebview(scannerViewModel.barsAreTransparent)
                val navigationBarHeightWebview = activity.getNavigationBarHeightForWebview(scannerViewModel.barsAreTransparent)
                webView?.evaluateJavascript(
                    "window.init($statusBarHeightWebview, $navigationBarHeightWebview, $paddingTop, $paddingBottom, " +
                        "$paddingHorizontal, $paddingHorizontalSmall, $paddingHorizontalSmallTextButton, $contentTop, " +
                        "$contentWidth, $contentHeight);",
                    null,
                )
                Timber.tag("WEBVIEW_NEW").d(
                    "Status Bar Height $statusBarHeightWebview $navigationBarHeightWebview $paddingTop $paddingBottom " +
                        " $paddingHorizontal $paddingHorizontalSmall $paddingHorizontalSmallTextButton",
                )
                consumeSharedImages()
            }
        }
    }

    abstract fun rectangleDetected(resolutionMissing: Size, quadrilateral: Quadrilateral, progress: Double)

    /**
     * Sum of the capture button's laid-out height and the bottom FAB padding; before layout the
     * height is 0. The hard cast requires the capture button to exist.
     */
    val shutterButtonSpacing: Int
        get() = (container.findViewById<View>(R.id.bsc_camera_capture_button) as ShutterButton).height +
            activity.getPixelDimensionFromIdentifier("bsc_scanner_padding_bottom_fab")

    /**
     * Close button height plus twice the top padding resource, for the space above and below it.
     */
    val closeButtonSpacing: Int
        get() = (container.findViewById<View>(R.id.bsc_camera_close) as IconFontButton).height +
            activity.getPixelDimensionFromIdentifier("bsc_scanner_padding_top") * 2

    /**
     * Runs the full check only when the view model reports that its sizes need updating.
     */
    fun showFileSizeMessageIfNeeded() {
        if (scannerViewModel.isUpdateSpaceAndFileSizesNecessary()) {
            checkFileSizeLimitsAndUpdateUI()
        }
    }

    /**
     * Refreshes sizes, then checks memory, local disc space and the remote file-size limit in that
     * order. The first failing check shows its dialog unless withoutShowingDialogs is set,
     * disables the accept button, hides progress and makes the result true, and later checks are
     * skipped. If all pass, the accept button is enabled and the result is false. UI work is
     * posted to the main thread while the result returns at once, so page callbacks can use it.
     */
    fun checkFileSizeLimitsAndUpdateUI(withoutShowingDialogs: Boolean = false): Boolean {
        scannerViewModel.updateSpaceAndFileSizes()
        return when {
            !scannerViewModel.isEnoughMemoryAvailable() -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    if (!withoutShowingDialogs) dialogNotEnoughMemory()
                    webView?.evaluateJavascript("window.isAcceptButtonDisabled(true);", null)
                    hideProgress()
                }
                true
            }
            !scannerViewModel.isEnoughLocalDiscSpaceAvailable() -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    if (!withoutShowingDialogs) dialogNotEnoughLocalStorage()
                    webView?.evaluateJavascript("window.isAcceptButtonDisabled(true);", null)
                    hideProgress()
                }
                true
            }
            !scannerViewModel.isBelowRemoteMaxFileSize() -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    if (!withoutShowingDialogs) dialogFileTooLarge()
                    webView?.evaluateJavascript("window.isAcceptButtonDisabled(true);", null)
                    hideProgress()
                }
                true
            }
            else -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    webView?.evaluateJavascript("window.isAcceptButtonDisabled(false);", null)
                }
                false
            }
        }
    }

    /**
     * The card appears only when the view model asks for it; a debounced tap records the dismissal
     * and hides the card.
     */
    private fun setupStorageHint() {
        if (scannerViewModel.getShowStorageHint()) {
            (container.findViewById<View>(R.id.bsc_storage_card) as? StorageCard)?.apply {
                visibility = View.VISIBLE
                button.setOnClickListener {
                    if (buttonDebouncer.shouldProceed) {
                        scannerViewModel.storageHintWasDismissed()
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * GRANTED while the camera-off layout is still visible means access was gained since the last
     * setup, for example in the system settings, so the camera is set up before the view is
     * enabled. BLOCKED and DENIED show the off view with the matching request action; NEVER_ASKED
     * asks directly.
     */
    private fun updatePermissionsCameraUI() {
        checkPermissionCamera(requireActivity()) { permissionState ->
            Timber.tag("scanner_permission").d(permissionState.name)
            when (permissionState) {
                PermissionState.GRANTED -> {
                    if (container.findViewById<RelativeLayout>(R.id.bsc_lyt_camera_off) != null &&
                        container.findViewById<RelativeLayout>(R.id.bsc_lyt_camera_off)!!.visibility == View.VISIBLE
                    ) {
                        setupCamera()
                    }
                    enableCameraView(true)
                }
                PermissionState.BLOCKED, PermissionState.DENIED -> enableCameraView(false, permissionState)
                PermissionState.NEVER_ASKED -> requireCameraPermission()
            }
        }
    }

    /**
     * Mirrors the camera check: granted opens the import menu, blocked opens the app settings, and
     * any other state asks for the storage permission.
     */
    private fun checkPermissionImport() {
        checkPermissionImport(requireActivity()) { permissionState ->
            when (permissionState) {
                PermissionState.GRANTED -> showImportContextMenu()
                PermissionState.BLOCKED -> goToSettings()
                PermissionState.DENIED, PermissionState.NEVER_ASKED -> requireStoragePermission()
            }
        }
    }

    /**
     * The off view is shown first so no stale preview stays visible behind the permission dialog;
     * when permission is granted, the launcher callback builds the camera.
     */
    private fun requireCameraPermission() {
        activateNoCameraView()
        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Both launchers are property initializers, so they are registered during fragment
     * construction, as registerForActivityResult requires registration before the fragment is
     * created.
     */
    private val requestCameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) setupCamera()
    }

    private fun requireStoragePermission() {
        requestStoragePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    private val requestStoragePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) showImportContextMenu()
    }

    /**
     * Request code 1 comes from openPdfChooser and 0 from openPictureChooser. Any result other
     * than RESULT_OK, such as a cancelled chooser, clears the pauseAnalyser flag that
     * showImportContextMenu set.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag("scanner_camera").d("onActivityResult")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    if (data != null) {
                        importPdf(data)
                    }
                }
                0 -> {
                    if (data != null) {
                        Timber.tag("scanner_storage").d("REQUEST_PICK_PHOTO")
                        importPictures(getPictureUriOfIntent(data))
                    }
                }
            }
        } else {
            scannerViewModel.pauseAnalyser = false
        }
    }

    /**
     * Analysis is paused first. The PDF and test-image entries are offered only while the document
     * is empty; with pages already present, the picture chooser opens directly. Any previous menu
     * is dismissed before a new one replaces it.
     */
    private fun showImportContextMenu() {
        (container.findViewById<View>(R.id.bsc_camera_import_button) as? IconFontButton)?.let { importButton ->
            pauseAnalysing()

            if (scannerViewModel.isEmptyDocument()) {
                popup?.dismiss()
                popup = BuhlPopupMenu(
                    this,
                    ContextThemeWrapper(requireContext(), R.style.BscPopupMenu),
                    importButton,
                )
                popup?.menuInflater?.inflate(R.menu.bsc_popup_import_chooser, popup?.menu)
                // The isAdded test drops clicks that arrive after the fragment was detached, when
                // getString and the activity calls would fail; the listener reports every click as
                // handled.
                popup?.setOnMenuItemClickListener { item ->
                    if (isAdded) {
                        when (item.itemId) {
                            R.id.bsc_menu_images -> openPictureChooser()
                            R.id.bsc_menu_pdf -> openPdfChooser()
                            R.id.bsc_menu_test_images -> {
                                // The test entry finishes the activity with a "debug_load_images"
                                // flag instead of importing here.
                                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("debug_load_images", true))
                                activity?.finish()
                            }
                        }
                    }
                    true
                }
                popup?.show()
            } else {
                openPictureChooser()
            }
        }
    }

    /**
     * The title and multi-selection follow the view model's multi-page setting. If no app can
     * handle the chooser intent, the exception is only logged.
     */
    private fun openPdfChooser() {
        try {
            activity?.let { activity ->
                @Suppress("DEPRECATION")
                startActivityForResult(
                    getIntentPdfChooser(
                        activity.packageManager,
                        if (scannerViewModel.getMultiplePages()) {
                            getString(R.string.bsc_add_select_pdfs)
                        } else {
                            getString(R.string.bsc_add_select_pdf)
                        },
                        scannerViewModel.getMultiplePages(),
                    ),
                    1,
                )
            }
        } catch (e: ActivityNotFoundException) {
            Timber.e(e.localizedMessage)
        }
    }

    private fun openPictureChooser() {
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent.createChooser(
                getIntentPictureChooser(scannerViewModel.getMultiplePages()),
                if (scannerViewModel.getMultiplePages()) {
                    getString(R.string.bsc_add_select_photos)
                } else {
                    getString(R.string.bsc_add_select_photo)
                },
            ),
            0,
        )
    }

    /**
     * When checkSinglePageNotValid returns false, the multiple-import dialog is shown and nothing
     * is imported. Otherwise the URIs are split into valid files, unreadable file names and a
     * count of unsupported files. Each group is handled on its own, so one import can show several
     * dialogs.
     */
    private fun importPictures(pictureUris: List<Uri>) {
        Timber.tag("scanner_storage").d("importPictures")

        if (!scannerViewModel.checkSinglePageNotValid(pictureUris)) {
            dialogSinglePageMultipleImport()
        } else {
            val importFileValidations = checkAndFilterPictureUris(pictureUris, requireContext().contentResolver)
            if (importFileValidations.validImportFiles.isNotEmpty()) {
                Timber.tag("scanner_storage").d("validImportFiles")
                importPagesToNewDocument(importFileValidations.validImportFiles)
            }
            if (importFileValidations.invalidImportFileNames.isNotEmpty()) {
                Timber.tag("scanner_camera").d("Import Picture - invalid files: ${importFileValidations.invalidImportFileNames.size}")
                dialogImportedFileCorrupted(importFileValidations.invalidImportFileNames)
            }
            if (importFileValidations.notImportableFiles > 0) {
                Timber.tag("scanner_camera").d("Import Picture - notImportableFiles: ${importFileValidations.notImportableFiles}")
                dialogFileNotImportable(importFileValidations.notImportableFiles)
            }
            if (importFileValidations.validImportFiles.isEmpty() && importFileValidations.invalidImportFileNames.isEmpty()) {
                scannerViewModel.pauseAnalyser = false // No files were imported, resume analysing.
            }
        }
    }

    /**
     * The PDF is not imported here. The chooser result is nested under "document_pdf_intent" in
     * the basic return intent, FLAG_GRANT_READ_URI_PERMISSION is added, and the activity finishes
     * with RESULT_OK.
     */
    private fun importPdf(data: Intent) {
        activity?.let {
            val intent = scannerViewModel.getBasicReturnIntent()
            intent.putExtra("document_pdf_intent", data)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }
}
