/*
 * Runs a document scanner camera on CameraX: it binds preview, still capture and frame analysis to
 * the fragment lifecycle, and feeds each analysed frame to a rectangle analyser. The analyser
 * reports back through the listener lambda, which either clears the overlay, draws the detected
 * contour or, once a stable frame appears in auto mode, captures a photo itself. setUpApiSpecific
 * must run first, because it creates the single-thread executor that analysis and capture
 * callbacks run on, and it defers camera setup until the view finder is posted. The fields camera,
 * imageCapture, imageAnalyzer and preview are replaced each time bindCameraUseCases runs, and
 * takePhoto, setTorch and the debug dialog read them. A settings dialog can pause the analyser,
 * switch analysis off or on, and trigger a rebind when a different FPS range is chosen.
 */
package de.priraria.scanner.camera.fragments

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Range
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import de.priraria.scanner.camera.R
import de.priraria.scanner.camera.analyzer.DocumentScannerX
import de.priraria.scanner.camera.debugging.DetectionSettingsDialogListener
import de.priraria.scanner.camera.debugging.DetectionSettingsFlyOut
import de.priraria.scanner.camera.oldapi.getFpsRangesDescending
import de.priraria.scanner.camera.oldapi.getSensorAspectRatio
import de.priraria.scanner.camera.utils.getDisplayMetrics
import de.priraria.scanner.camera.utils.getScreenFittingResolution
import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.detection.CameraPicture
import de.priraria.scanner.core.detection.FunnelSettings
import de.priraria.scanner.core.detection.RectangleDetection
import de.priraria.scanner.core.utils.convertPixelToDp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Camera fragment based on CameraX. Sets up the preview, capture and analysis use cases,
 * draws the detected document contours and takes the pictures.
 */
internal class CameraXFragment : AbstractCameraFragment(), DetectionSettingsDialogListener {
    /** Executor for camera related work */
    private lateinit var _cameraExecutor: ExecutorService
    /**
     * Returns null until setUpApiSpecific has assigned the lateinit executor, so
     * onDestroyViewCamera can call shutdown without throwing UninitializedPropertyAccessException.
     */
    private val cameraExecutor: ExecutorService?
        get() = if (::_cameraExecutor.isInitialized) _cameraExecutor else null

    /** Internal reference of the [ProcessCameraProvider] this app is using */
    internal var cameraProvider: ProcessCameraProvider? = null
    
    /** Internal reference of the [Camera] this app is using */
    private var camera: Camera? = null
    
    /** Internal reference of the [ImageCapture] this app is using */
    private var imageCapture: ImageCapture? = null
    
    /** Internal reference of the [ImageAnalysis] this app is using */
    private var imageAnalyzer: ImageAnalysis? = null
    
    /** Internal reference of the [Preview] this app is using */
    internal var preview: Preview? = null

    /** PreviewView used for displaying the camera feed */
    private lateinit var viewFinder: PreviewView
    
    /** Camera facing mode (front or back) */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * Listener for the frames analysed by the rectangle analyser, called with the detection result
     */
    val listener: (CameraPicture?, Quadrilateral?, Size?, Boolean, Double, Double) -> Unit = { picture: CameraPicture?, quadrilateral: Quadrilateral?, resolution: Size?, stableFrame: Boolean, progress: Double, fps: Double ->
        liveFps.postValue(fps)

        if (quadrilateral == null && !scannerViewModel.takingPictureGotTriggered) {
            // The listener is invoked on the camera executor thread, so overlay changes are sent
            // to the main dispatcher. This branch covers a frame with no quadrilateral while no
            // capture is pending.
            lifecycleScope.launch(Dispatchers.Main) {
                cameraOverlay.removeContours()
            }
        } else if (!scannerViewModel.takingPictureGotTriggered) {

            // While the settings dialog holds pauseAnalyser, detected contours are not drawn and
            // the overlay is cleared instead.
            if (scannerViewModel.pauseAnalyser) {
                lifecycleScope.launch(Dispatchers.Main) {
                    cameraOverlay.removeContours()
                }
            } else if (stableFrame && scannerViewModel.modeAutoActive) {
                // The flag is set before capturing. Every branch of this listener checks it, so
                // frames that arrive while the photo is taken change nothing on screen and cannot
                // trigger a second capture.
                scannerViewModel.takingPictureGotTriggered = true
                pauseAnalysing()
                takePhoto(
                    pressedShutterButton = false,
                    lastAutoDetectedQuadrilateral = quadrilateral!!.also {
                        // Mutates the detected quadrilateral in place. It passes the analysis
                        // frame size as the old size and the capture surface size as the new one,
                        // so the corners handed to takePhoto refer to the captured image.
                        it.scaleCorners(
                            oldWidth = resolution?.width,
                            oldHeight = resolution?.height,
                            newWidth = imageCapture?.attachedSurfaceResolution?.width,
                            newHeight = imageCapture?.attachedSurfaceResolution?.height
                        )
                    }
                )

            } else {
                // Draws the contour only when the analyser reported its frame size. Without a size
                // the overlay is cleared.
                resolution?.let {
                    rectangleDetected(Size(it.width, it.height), quadrilateral!!, progress)
                } ?: lifecycleScope.launch(Dispatchers.Main) {
                    cameraOverlay.removeContours()
                }
            }
        }
    }

    /**
     * Property initialisers run in declaration order, so listener must stay declared above this
     * line or a null would be passed to the analyser.
     */
    var rectangleAnalyser: DocumentScannerX = DocumentScannerX(listener, false)

    /**
     * Entry point of the camera setup. Everything that uses the view finder or the executor
     * depends on this running first.
     */
    override fun setUpApiSpecific() {
        Timber.tag("scanner_camera_x").d("setUpApiSpecific")
        viewFinder =
            container.findViewById(R.id.bsc_view_finder)!!

        viewFinder.visibility = View.VISIBLE

        // Created before setUpCamera, because bindCameraUseCases hands this executor to the
        // analyser and takePhoto hands it to the capture.
        _cameraExecutor = Executors.newSingleThreadExecutor()
        // Posting delays setup until the view is attached, so viewFinder.display, which
        // bindCameraUseCases reads for rotation, is available.
        viewFinder.post { setUpCamera() }
    }

    /**
     * Hands the analyser's snackbar state flow to the view model, which drives the timed hint to
     * take the picture manually.
     */
    override fun setupAnalyserFlow(){
        //Set the setup Flow
        scannerViewModel.setupTimerFlowSnackbarTakeManuel(rectangleAnalyser.snackbarStateFlow)
    }

    /**
     * Rescales the corners from analyser frame coordinates to the overlay's preview size. The
     * progress value is passed only in auto mode, otherwise 0.0, so manual mode shows no trigger
     * progress.
     */
    override fun rectangleDetected(
        resolutionAnalyser: Size,
        quadrilateral: Quadrilateral,
        progress: Double
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Nothing is drawn until bindCameraUseCases has set previewSize.
            cameraOverlay.previewSize?.let {
                cameraOverlay.drawContours(
                    quadrilateral.getScaleCornersForDisplay(
                        cornerPictureWidth = resolutionAnalyser.width,
                        cornerPictureHeight = resolutionAnalyser.height,
                        displayWidth = it.width,
                        displayHeight = it.height,
                    ),
                    it.width,
                    it.height,
                    if (scannerViewModel.modeAutoActive) progress else 0.0
                )
            }
        }
    }

    /**
     * Initialize CameraX, and prepare to bind the camera use cases
     */
    private fun setUpCamera() {
        // The provider is obtained asynchronously. The listener below runs on the main executor
        // once the future completes, so get() there does not block.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({

            // CameraProvider
            cameraProvider = cameraProviderFuture.get()

            // Select lensFacing depending on the available cameras
            lensFacing = when {
                // The back camera is preferred. With neither camera available an
                // IllegalStateException is thrown inside the main-thread listener.
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }

            // Build and bind the camera use cases
            bindCameraUseCases()
            // These run after binding, so camera is set when checkTorchAvailable reads
            // hasFlashUnit.
            updateButtonUi()
            checkTorchAvailable()
            setUpTorchButton()
            setUpWebView()
        }, ContextCompat.getMainExecutor(requireContext()))

        // With a 1×1 factory, the point (0.5, 0.5) is the centre of the surface. The focus request
        // auto-cancels after 500 ms.
        val factory = SurfaceOrientedMeteringPointFactory(1f, 1f);
        val autoFocusPoint = factory.createPoint(.5f, .5f)

        try {
            val autoFocusAction = FocusMeteringAction.Builder(
                autoFocusPoint,
                FocusMeteringAction.FLAG_AF
            ).apply {
                Timber.tag("scanner_camera_x").d("Should Auto Focus")
                setAutoCancelDuration(
                    500,
                    TimeUnit.MILLISECONDS 
                )
            }.build()
            // Uses whatever camera is assigned when this line runs. Because the provider listener
            // runs later, this is null on the first call and the request is skipped.
            camera?.cameraControl?.startFocusAndMetering(autoFocusAction)
        } catch (e: CameraInfoUnavailableException) {
            Timber.tag("scanner_camera_x").d("Error On Focus")
        }
    }

    /** Declare and bind preview, capture and analysis use cases */
    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCameraUseCases() {
        // Any exception during binding is logged and reported as ERROR_OPEN_CAMERA_FAILED instead
        // of being thrown further.
        try {
            // CameraProvider
            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            // CameraSelector - Do not invoke back-to-back with unbindAll().
            val cameraSelector =
                CameraSelector.Builder().requireLensFacing(lensFacing)
                    .build()


            // Get screen metrics used to setup camera for full screen resolution
            val screenMetrics = requireActivity().getDisplayMetrics()
            Timber.tag("scanner_camera").d("Screen metrics: ${screenMetrics.width} x ${screenMetrics.height}")

            // Unbind use cases before rebinding
            cameraProvider.unbindAll()

            // The first bind uses no use cases. It only obtains a Camera so the sensor aspect
            // ratio can be read before the use cases are built with that ratio.
            val activeCamera = cameraProvider.bindToLifecycle(this, cameraSelector)
            camera =
                activeCamera

            val aspectRatio = activeCamera.cameraInfo.getSensorAspectRatio()
            Timber.tag("scanner_camera_x").d("aspect ratio: $aspectRatio")

            // Set rotation and correct aspect ratio
            val rotation = viewFinder.display.rotation
            Timber.tag("scanner_camera").d("display rotation: $rotation")

            // Setup image correction mask to screen resolution
            val resolution = screenMetrics.getScreenFittingResolution(aspectRatio)

            // Both corrections use the screen-fitting resolution computed from the sensor aspect
            // ratio and screen metrics, so the view finder matches the frames.
            checkForPreviewPositionCorrectionVertically(resolution.height)
            checkForPreviewPositionCorrectionHorizontally(
                previewWidth = resolution.width,
                screenWidth = screenMetrics.width
            )

            // Used by rectangleDetected to scale contours onto the screen.
            cameraOverlay.previewSize = resolution

            // Preview
            preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build()

            //Image Capture
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetAspectRatio(aspectRatio)     // We request aspect ratio but no resolution
                .setTargetRotation(rotation)    // Set initial target rotation
                .build()

            //Image Analyzer
            imageAnalyzer = ImageAnalysis.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .apply{
                    setAnalyzer(_cameraExecutor, rectangleAnalyser)
                    imageAnalyzer = this
                }

            // All three use cases share the same aspect ratio and rotation, so analysis, preview
            // and capture frames have matching proportions.
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalyzer)

            // Log some debug data
            Timber.tag("scanner_camera").d("preview attachedSurfaceResolution: ${preview?.attachedSurfaceResolution}")
            Timber.tag("scanner_camera").d("imageCapture attachedSurfaceResolution: ${imageCapture?.attachedSurfaceResolution}")
            Timber.tag("scanner_camera").d("imageAnalyzer attachedSurfaceResolution: ${imageAnalyzer?.attachedSurfaceResolution}")

            // The detection is rebuilt with the analysis surface size only when CameraX reports
            // one. Otherwise the previous detection object stays in place.
            imageAnalyzer?.attachedSurfaceResolution?.let {
                rectangleAnalyser.rectangleDetection = RectangleDetection(
                    sourceSize = it,
                )
            }

            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (e: Exception) {
            // Also reached when a rebind from onCloseSettings or startCamera fails.
            Timber.tag("scanner_camera").d("Camera bindToLifecycle failed ${e.message}")
            onCameraError(CameraError.ERROR_OPEN_CAMERA_FAILED)
        }
    }

    /** Set up position of preview */
    private fun checkForPreviewPositionCorrectionHorizontally(previewWidth: Int, screenWidth: Int) {
        // Stores the preview width in dp and keeps the old value when the fragment has no context.
        contentWidth = context?.convertPixelToDp(previewWidth)
            ?: contentWidth

        // When the view model asks for centring, the view finder is narrowed to exactly the
        // preview width.
        if (scannerViewModel.previewNeedsToBeCenteredHorizontally(previewWidth, screenWidth)) {
            val lp = viewFinder.layoutParams
            lp.width = previewWidth
            viewFinder.layoutParams = lp
        }
    }

    /**
     * Binding is launched on the main dispatcher, because CameraX binding calls belong on the main
     * thread.
     */
    override fun startCamera() {
        // Unbind use cases before rebinding
        lifecycleScope.launch(Dispatchers.Main) {
            bindCameraUseCases()
        }
    }

    /**
     * Releases all use cases. startCamera binds them again.
     */
    override fun stopCameraApiSpecific() {
        // Must unbind the use-cases before pausing.
        cameraProvider?.unbindAll()
    }

    /** Takes a picture, either from the shutter button or from the auto detection, and adds it to the document */
    override fun takePhoto(
        pressedShutterButton: Boolean,
        lastAutoDetectedQuadrilateral: Quadrilateral?
    ) {
        // Auto captures were already paused by the listener before reaching here, so only the
        // shutter-button path pauses analysis.
        if (pressedShutterButton) {
            pauseAnalysing()
        }

        Timber.tag("scanner_camera").d("takePicture pressedShutterButton $pressedShutterButton")

        // Does nothing if binding never produced an ImageCapture.
        imageCapture?.let { imageCapture ->
            val metadata = ImageCapture.Metadata().apply {
                // Front-camera shots are flagged as mirrored in the saved image metadata.
                isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
            }

            // Create output file to hold the image
            val photoFile = scannerViewModel.fileForPicture

            // Create output options object which contains file + metadata
            Timber.tag("scanner_camera").d("createFileForPicture ${photoFile.path}")
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata)
                .build()

            // The save callbacks run on the camera executor, not the main thread.
            imageCapture.takePicture(outputOptions, _cameraExecutor, object :
                ImageCapture.OnImageSavedCallback {

                // On a failed capture no page is added. resumeUI is called instead.
                override fun onError(exc: ImageCaptureException) {
                    resumeUI()
                    Timber.tag("scanner_camera").d("takePicture onError ${exc.message}")
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    Timber.tag("scanner_camera").d("takePicture onImageSaved length: ${photoFile.length()}")
                    // Unbinding the preview is sent to the main dispatcher, as CameraX requires
                    // for unbind.
                    lifecycleScope.launch(Dispatchers.Main) {
                        cameraProvider?.let{
                            it.unbind(preview)
                        }
                    }

                    // Only an existing, non-empty file is added to the document. An empty file is
                    // skipped silently.
                    if (photoFile.exists() && photoFile.length() > 0) {
                        val savedUri = Uri.fromFile(photoFile)
                        Timber.tag("scanner_camera").d("takePicture onImageSaved $savedUri")

                        if (savedUri != null) {
                            addTakenPictureToDocument(
                                page = savedUri,
                                pressedShutterButton = pressedShutterButton,
                                lastAutoDetectedQuadrilateral = lastAutoDetectedQuadrilateral
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Leaves flashSupported unchanged when no camera is bound yet.
     */
    private fun checkTorchAvailable() {
        camera?.cameraInfo?.let { cameraInfo ->
            flashSupported = cameraInfo.hasFlashUnit()
        }
    }

    /**
     * A null flashSupported counts as unsupported. Any torch state other than TORCH_ON, including
     * null, turns the torch off.
     */
    override fun setTorch() {
        if (flashSupported == true) {
            if (scannerViewModel.liveTorchState.value == TorchState.TORCH_ON) {
                camera?.cameraControl?.enableTorch(true)
            } else {
                camera?.cameraControl?.enableTorch(false)
            }
        }
    }

    /** Returns true if the device has an available back camera. False otherwise */
    @Throws(CameraInfoUnavailableException::class)
    private fun hasBackCamera(): Boolean {
        // Returns false while the provider is still null. hasCamera may throw
        // CameraInfoUnavailableException.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    /** Returns true if the device has an available front camera. False otherwise */
    @Throws(CameraInfoUnavailableException::class)
    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    // Debugging

    private fun stopAnalyses() {
        // Removing the analyser stops frames from reaching the listener. The FPS text is reset
        // after 500 ms, so a value posted by a frame still being analysed is overwritten.
        imageAnalyzer?.clearAnalyzer()
        analyserActive = false
        lifecycleScope.launch (Dispatchers.Main){
            delay(500)
            liveFps.postValue(null)
        }
    }

    private fun startAnalyses() {
        // The guard keeps the analyser from being set again while it is already attached.
        if (!analyserActive) {
            imageAnalyzer?.setAnalyzer(
                _cameraExecutor,
                rectangleAnalyser
            )
            analyserActive = true
        }
    }

    /**
     * Starts true because bindCameraUseCases attaches the analyser on every bind.
     */
    private var analyserActive = true

    /**
     * Clean Analyzer
     */
    override fun onDestroyViewCamera() {
        // Shuts down the executor only if it was created. Work already submitted may still finish.
        cameraExecutor?.shutdown()
    }

    /**
     * Setup debugging buttons and views
     */
    override fun setupDebug(controls: View) {
        (controls.findViewById<View>(R.id.bsc_debug_fps) as? TextView)?.setOnClickListener {
            // Opens with the camera's FPS ranges, the current funnel settings and the analysis and
            // OCR switches. Analysis stays paused until onCloseSettings clears the flag.
            DetectionSettingsFlyOut(
                camera?.cameraInfo?.getFpsRangesDescending(),
                rectangleAnalyser.autoTrigger.settings,
                analyserActive,
                rectangleAnalyser.ocrActive,
                this
            ).apply {
                scannerViewModel.pauseAnalyser = true
                show(parentFragmentManager, "progressDialogDialog")
            }
        }
        // Removes earlier observers first, so calling setupDebug again does not stack several
        // updates on the same view.
        liveFps.removeObservers(viewLifecycleOwner)

        liveFps.observe(viewLifecycleOwner) { fps ->
            (controls.findViewById<View>(R.id.bsc_debug_fps) as? TextView)?.let {
                // Shows the FPS to three decimals, for example 29.97 becomes "29.970". A null
                // value shows "DEBUG".
                it.text = fps?.let { d -> String.format("%.3f", d) } ?: "DEBUG"
            }
        }
        (controls.findViewById<View>(R.id.bsc_debug_fps_camera) as? TextView)?.let {
            it.text = "Camera X"
        }
    }

    /**
     * Holds the last FPS range chosen in the dialog, so closing it with an unchanged range does
     * not cause a rebind.
     */
    private var activeCameraFps = MutableLiveData<Range<Int>>()

    /**
     * Close dialog and apply settings
     */
    override fun onCloseSettings(
        cameraFps: Range<Int>?,
        analyserActive: Boolean,
        ocrActive: Boolean,
        funnelSettings: FunnelSettings
    ) {
        // Lifts the pause set when the dialog opened, so contours can be drawn again.
        scannerViewModel.pauseAnalyser = false
        rectangleAnalyser.ocrActive = ocrActive
        rectangleAnalyser.autoTrigger.settings = funnelSettings

        cameraFps?.let {
            // A null range leaves the camera alone. A different range is recorded and all use
            // cases are rebound, which also replaces imageAnalyzer.
            if (activeCameraFps.value != cameraFps) {
                activeCameraFps.postValue(it)
                bindCameraUseCases()
            }
        }

        //Reset
        liveFps.postValue(null)

        //Set the status
        if (!analyserActive) {
            // Applies the dialog's analysis switch. startAnalyses attaches the analyser only if it
            // is currently off.
            stopAnalyses()
        } else {
            startAnalyses()
        }
    }

    override fun resetAutoTrigger() {
        // Passes the reset to the analyser's own auto trigger.
        rectangleAnalyser.resetAutoTrigger()
    }
}
