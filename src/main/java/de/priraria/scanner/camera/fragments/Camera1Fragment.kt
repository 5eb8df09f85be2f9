/*
 * Runs the scanner camera on the legacy android.hardware.Camera API. setUpApiSpecific adds a 4:3
 * TextureView; once its surface exists, setUpCamera opens the back camera on CameraHandlerThread,
 * and afterCameraOpened, back on the UI thread, sets orientation, preview and picture sizes, view
 * transforms, a single preview buffer, focus, shutter rotation and torch. Each preview frame goes
 * to DocumentScanner1, whose listener draws or clears the contour or fires an automatic capture
 * and then returns the buffer. takePhoto runs a focus cycle whose success callback takes the
 * picture, and onPictureTaken saves it and hands the file to addTakenPictureToDocument.
 */
package de.priraria.scanner.camera.fragments

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.SensorManager
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import de.priraria.scanner.camera.R
import de.priraria.scanner.camera.analyzer.DocumentScanner1
import de.priraria.scanner.camera.oldapi.ImageSaver
import de.priraria.scanner.camera.oldapi.api1UtilGetBackfacingCameraIndex
import de.priraria.scanner.camera.oldapi.getSensorAspectRatio
import de.priraria.scanner.camera.oldapi.normalizeDegreeTo360
import de.priraria.scanner.camera.oldapi.quantizeDegreeTo360
import de.priraria.scanner.camera.utils.Ratio
import de.priraria.scanner.camera.utils.getDisplayMetrics
import de.priraria.scanner.camera.utils.getScreenFittingResolution
import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.detection.CameraPicture
import de.priraria.scanner.core.detection.RectangleDetection
import de.priraria.scanner.core.utils.convertPixelToDp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Collections
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign

/**
 * Return codes of setFocusMode: changed, already set, not supported. setFocusMode, takePhoto and
 * onAutoFocus use the same values as the literals 0, 1 and 2.
 */
private const val FOCUS_MODE_CHANGED = 0
private const val FOCUS_MODE_UNCHANGED = 1
private const val FOCUS_MODE_UNSUPPORTED = 2

private const val FOCUS_MODE_CONTINUOUS = "continuous-video"
private const val FOCUS_MODE_SHOT = "auto"

class Camera1Fragment : AbstractCameraFragment(), Camera.PreviewCallback, Camera.PictureCallback,
  Camera.AutoFocusCallback {

  private var mCamera: Camera? = null
  private lateinit var textureView: TextureView
  /**
   * Negotiated camera preview size, set in setupPreviewSize once a usable preview format is found,
   * and 0 x 0 until then; it sizes the frame buffer and the RectangleDetection.
   */
  private var previewSize = Size(0, 0)
  private var previewFormat = 0
  /**
   * Preview size in display orientation, with width and height swapped for 90 or 270 degrees;
   * contours are drawn against it.
   */
  private var previewSizeRotated = Size(0, 0)
  /**
   * Display orientation in degrees (0, 90, 180 or 270), computed by setupCameraDisplayOrientation;
   * setupPreviewSize and every analysed frame rely on it.
   */
  private var displayRotation = 0
  private var previewBuffer: ByteArray? = null
  private var surfaceWidth = 0
  private var surfaceHeight = 0
  /**
   * surfaceTransform scales and centres the camera image inside the TextureView; previewTransform
   * maps preview pixel coordinates through the rotation onto that same view.
   */
  private var surfaceTransform: Matrix? = null
  private var previewTransform: Matrix? = null
  /**
   * isCameraReady needs mInPreview true and mInAutoFocus false, so no capture starts while the
   * preview is stopped or a focus cycle runs.
   */
  private var mInPreview = false
  private var mInAutoFocus = false
  private var mOrientationListener: OrientationEventListener? = null
  /**
   * Rotation written to the camera parameters for captured pictures, derived from the sensor
   * orientation and mShutterRotation.
   */
  private var mInternalRotation = 0
  /**
   * Created with the fragment, so it runs on the looper of the constructing thread; the focus
   * timeout runnable is posted here.
   */
  private val mHandler = Handler()
  /**
   * Whether a successful focus cycle should take the picture; set by startAutoFocus.
   */
  private var mWantShot = false
  /**
   * The timeout runnable is armed only when startAutoFocus gets a value above 0, and this value is
   * also its delay in milliseconds.
   */
  private var focusTimeout = 0
  private var mShutterRotation = -1
  /**
   * -1 until setUpCamera looks up the back-facing camera; a negative index reports
   * ERROR_NO_CAMERA_FOUND.
   */
  private var cameraID = -1;
  /**
   * Passed to setupPreviewSize as crop: true scales one axis up so the image fills the surface,
   * false scales one axis down so the whole image fits.
   */
  private var cropMode = false

  /**
   * Kept across the asynchronous capture: takePhoto stores them and onPictureTaken reads them when
   * the picture is saved, clearing the quadrilateral after each save.
   */
  internal var pictureTakenManually = false;
  internal var lastAutoDetectedQuadrilateral: Quadrilateral? = null;

  private var extraZoom = 1f;


  /**
   * onViewCreated builds the WebView only when camera permission is missing, so with permission it
   * is created here on the first resume. The camera restarts on every resume unless the view model
   * sets preventResumeCamera.
   */
  override fun onResume() {
    super.onResume()
    Timber.tag("scanner_camera_1").d("onResume");
    if (!scannerViewModel.preventResumeCamera) {
      startCameraWhenAllowed()
    }
    if(webView == null) {
      setUpWebView()
    }
  }

  /**
   * The camera is released on every pause and reopened from onResume.
   */
  override fun onPause() {
    Timber.tag("scanner_camera_1").d("onPause");
    super.onPause()
    stopCameraApiSpecific()
  }

  /**
   * mThread lives as long as the fragment; once its looper has quit, further posts to it are
   * dropped.
   */
  override fun onDestroy() {
    super.onDestroy()
    mThread.quit()
  }

  /**
   * Opening is asynchronous, so startCapture only restarts a camera that is still open, such as
   * one whose preview onPictureTaken stopped; a freshly opened camera starts its preview in
   * setUpPreviewAndAnalyser.
   */
  override fun startCamera() {
    Timber.tag("scanner_camera_1").d("startCamera");
    openCameraAndPreview()
    startCapture()
  }

  /**
   * The frame and TextureView take the size of the screen-fitting 4:3 resolution, and contentWidth
   * is set to that width in dp for the page. The vertical position check runs with that height
   * before the surface listener is set and the buttons are wired.
   */
  override fun setUpApiSpecific() {
    Timber.tag("scanner_camera_1").d("setUpApiSpecific");

    container.findViewById<FrameLayout>(R.id.bsc_frame_layout)!!.let { frameLayout ->
      frameLayout.visibility = View.VISIBLE

      val previewSize = requireActivity().getDisplayMetrics().getScreenFittingResolution(
        Ratio.RATIO_4_3
      )
      frameLayout.layoutParams = frameLayout.layoutParams.apply {
        contentWidth = context?.convertPixelToDp(previewSize.width) ?: contentWidth
        width = previewSize.width
      }

      textureView = TextureView(requireContext())
      textureView.layoutParams =
        FrameLayout.LayoutParams(previewSize.width, previewSize.height).apply {
          gravity = Gravity.CENTER
        }

      frameLayout.addView(textureView)
      checkForPreviewPositionCorrectionVertically(previewSize.height)

    }

    textureView.surfaceTextureListener = mSurfaceTextureListener

    updateButtonUi()
  }

  /**
   * Returns without action when no camera is open or the torch is not known to be supported. The
   * wanted mode comes from liveTorchState, parameters are written only when the mode differs, and
   * a failing write is logged.
   */
  override fun setTorch() {
    val cam = mCamera
    if (cam == null) {
      return
    }
    if (flashSupported != true) {
      return
    }
    val torchOn = scannerViewModel.liveTorchState.value == TorchState.TORCH_ON
    val flashMode = if (torchOn) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
    val params = cam.parameters
    if (!TextUtils.equals(params?.flashMode, flashMode)) {
      params?.flashMode = flashMode
      try {
        cam.parameters = params
      } catch (e: RuntimeException) {
        Timber.e(e)
      }
    }
  }

  /**
   * Order matters: the texture must be attached before startPreview, the display orientation must
   * be set before setupPreviewSize reads displayRotation, and focus is configured after mInPreview
   * is true because setupPreviewFocus needs a ready camera. The detector is created only after the
   * preview started, with the negotiated previewSize.
   */
  private fun setUpPreviewAndAnalyser() {
    if (mCamera == null) {
      Timber.e("Camera open failed, camera is null")
      onCameraError(CameraError.ERROR_OPEN_CAMERA_FAILED)
      return
    }
    try {
      mCamera?.setPreviewTexture(textureView.surfaceTexture)
      setupCameraDisplayOrientation()
      setupPreviewSize(surfaceWidth, surfaceHeight, cropMode)
      mCamera?.startPreview()
      mInPreview = true

      setupPreviewFocus()
    } catch (e: IOException) {
      Timber.e(e,"Cannot setup camera")
      onCameraError(CameraError.ERROR_OPEN_CAMERA_FAILED)
      return
    } catch (e: RuntimeException) {
      Timber.e(e,"Cannot setup camera (startPreview())")
      onCameraError(CameraError.ERROR_OPEN_CAMERA_FAILED)
      return
    }

    rectangleAnalyser.rectangleDetection = RectangleDetection(previewSize)
  }

  override fun onDestroyViewCamera() {
    Timber.tag("scanner_camera_1").d("onDestroyViewCamera");
    stopCameraApiSpecific()
  }

  /**
   * The preview callback is removed before stop and release so no frame reaches a released camera;
   * the surface size is cleared for the next open.
   */
  override fun stopCameraApiSpecific() {
    Timber.tag("scanner_camera_1").d("stopCameraApiSpecific");
    surfaceWidth = 0
    surfaceHeight = 0
    mInPreview = false
    mCamera?.setPreviewCallback(null)
    mCamera?.stopPreview()
    mCamera?.release()
    mCamera = null
  }

  /**
   * The trigger is reset and the quadrilateral stored even when the camera is not ready.
   * setFocusMode(AUTO) picks the path: unsupported (2) takes the picture at once; changed (0)
   * cancels a running focus cycle and writes the parameters; unchanged (1) writes nothing. Except
   * when unsupported, onAutoFocus takes the picture after startAutoFocus with wantShot true.
   */
  override fun takePhoto(pressedShutterButton: Boolean, lastAutoDetectedQuadrilateral: Quadrilateral?) {
    this.lastAutoDetectedQuadrilateral = lastAutoDetectedQuadrilateral
    resetAutoTrigger()
    Timber.tag("scanner_camera_1").d("takePhoto");

    if (!isCameraReady()) {
      Timber.tag("scanner_camera_1").d("Camera not ready");
      return
    }

    pictureTakenManually = pressedShutterButton;

    if (mCamera != null) {
      val params = mCamera?.parameters
      if(params != null) {
        val cameraFocusSupported = setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO, params)
        val needsAutoFocusCycle =
          when (cameraFocusSupported) {
            0 -> true
            else -> false
          }

        if (cameraFocusSupported == 2) {
          mCamera!!.takePicture(null, null, null, this)
          mInPreview = false
          return
        }

        if (needsAutoFocusCycle) {
          try {
            resetAutoFocus()

            mCamera!!.parameters = params
          } catch (e: Exception) {
            Timber.e(e, "Cannot setup camera parameters")
            return
          }
        }
      }
    }
    Timber.tag("scanner_camera_1").d("Starting auto focus...");
    startAutoFocus(focusTimeout, true)
  }

  /**
   * Hands the analyser's snackbar state flow to the view model through
   * setupTimerFlowSnackbarTakeManuel.
   */
  override fun setupAnalyserFlow() {
    scannerViewModel.setupTimerFlowSnackbarTakeManuel(rectangleAnalyser.snackbarStateFlow);
  }

  /**
   * Contour drawing is posted to the main thread; progress is passed only in auto mode and is 0.0
   * otherwise.
   */
  override fun rectangleDetected(resolutionPreview: Size, quadrilateral: Quadrilateral, progress: Double) {
    lifecycleScope.launch(context = Dispatchers.Main) {
      cameraOverlay.drawContours(quadrilateral.clockwiseCorners, resolutionPreview.width, resolutionPreview.height, if(scannerViewModel.modeAutoActive) progress else 0.0);
    }
  }

  /**
   * The FPS label shows three decimals, or DEBUG while no value has been posted.
   */
  override fun setupDebug(controls: View) {
    liveFps.observe(viewLifecycleOwner) { fps ->
      controls.findViewById<View>(R.id.bsc_debug_fps)?.let {
        (it as? TextView)?.text = if (fps == null) "DEBUG" else String.format("%.3f", fps)
      }
    }
    controls.findViewById<View>(R.id.bsc_debug_fps_camera)?.let {
      (it as? TextView)?.text = "API 1"
    }
  }

  /**
   * No-op while a camera is open. Resets the preview and focus flags, looks up the back-facing
   * camera and posts the open to CameraHandlerThread, so the UI thread never blocks on
   * Camera.open.
   */
  fun setUpCamera() {
    Timber.tag("scanner_camera_1").d("setUpCamera");
    if (mCamera != null) {
      return
    }
    mInAutoFocus = false
    mInPreview = false
    cameraID = api1UtilGetBackfacingCameraIndex()

    if (cameraID < 0) {
      onCameraError(CameraError.ERROR_NO_CAMERA_FOUND)
      return
    }

    synchronized(mThread) { mThread.openCameraOnBackgroundThread() }
  }

  /**
   * Needs an initialised TextureView with an available surface; otherwise nothing happens here,
   * and the surface listener opens the camera when the surface appears.
   */
  private fun openCameraAndPreview() {
    if (!this::textureView.isInitialized) {
      return
    }
    if (textureView.isAvailable) {
      surfaceWidth = textureView.width
      surfaceHeight = textureView.height
      setUpCamera()
    }
  }

  /**
   * Runs on CameraHandlerThread. Camera callbacks go to the looper of the thread that called open,
   * so preview frames and focus and picture results arrive on that thread. On failure mCamera
   * stays null, and setUpPreviewAndAnalyser reports the error again from afterCameraOpened.
   */
  private fun openCamera() {
    try {
      mCamera = Camera.open(cameraID)
    } catch (e: Exception) {
      Timber.e(e,"Cannot open camera")
      onCameraError(CameraError.ERROR_OPEN_CAMERA_FAILED)
    }
  }

  /**
   * Runs on the UI thread once the background open has finished.
   */
  fun afterCameraOpened() {
    setUpPreviewAndAnalyser()
    setShutterRotation(requireContext().resources.configuration.orientation)
    setUpTorch()
  }

  /**
   * Needs a known orientation and an open camera. A front camera subtracts the shutter rotation
   * from the sensor orientation and any other camera adds it: a back sensor at 90 with a shutter
   * rotation of 90 gives 180 for the saved picture.
   */
  private fun setShutterRotation(orientation: Int) {
    val cameraId = cameraID
    if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN && mCamera != null) {
      mShutterRotation = quantizeDegreeTo360(orientation, 90, 45)
      val info = Camera.CameraInfo()
      Camera.getCameraInfo(cameraId, info)
      try {
        val params = mCamera?.parameters
        mInternalRotation = when (info.facing) {
          Camera.CameraInfo.CAMERA_FACING_FRONT -> normalizeDegreeTo360(
            info.orientation - mShutterRotation
          )

          else -> normalizeDegreeTo360(info.orientation + mShutterRotation)
        }

        params?.setRotation(mInternalRotation)
        mCamera?.setParameters(params)
      } catch (e: RuntimeException) {
        Timber.e(e)
      }
    }
  }

  private fun addOrientationEventListener() {
    mOrientationListener = object : OrientationEventListener(requireContext(), SensorManager.SENSOR_DELAY_UI) {
      override fun onOrientationChanged(orientation: Int) {
        setShutterRotation(orientation)
      }
    }
  }

  private fun isCameraReady(): Boolean {
    return mCamera != null && mInPreview && !mInAutoFocus
  }

  private fun setPreviewSizeForOverlay() {
    previewSizeRotated = when (displayRotation) {
      90, 270 -> Size(previewSize.height, previewSize.width)
      else -> previewSize
    }
  }

  /**
   * Back camera: (sensor - display + 360) % 360; front camera: (360 - (sensor + display) % 360) %
   * 360. With the display at ROTATION_0, a back sensor at 90 gives 90 and a front sensor at 270
   * gives 90. The context cast throws while the fragment is detached.
   */
  private fun setupCameraDisplayOrientation() {
    val info = Camera.CameraInfo()
    Camera.getCameraInfo(cameraID, info)
    val manager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val rotation = manager.defaultDisplay.rotation
    Timber.tag("scanner_setup_camera_1").d("Default display rotation is $rotation")
    var degrees = 0
    when (rotation) {
      Surface.ROTATION_0 -> degrees = 0
      Surface.ROTATION_90 -> degrees = 90
      Surface.ROTATION_180 -> degrees = 180
      Surface.ROTATION_270 -> degrees = 270
    }
    val result: Int
    when {
      info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT -> {
        // Compensate the mirror
        result = (360 - (info.orientation + degrees) % 360) % 360
      }

      else -> {
        // Back-facing
        result = (info.orientation - degrees + 360) % 360
      }
    }
    mCamera?.setDisplayOrientation(result)
    displayRotation = result
    Timber.tag("scanner_setup_camera_1").d("Set display rotation to $displayRotation")
  }

  /**
   * Receives the surface size; for a display rotation of 90 or 270, both the display and the
   * source sizes are swapped. Preview candidates are limited to 1920 x 1080 and picture candidates
   * to MAX_PICTURE_SIZE pixels, both ranked by sensor aspect ratio, and the negotiated preview
   * size then drives the two transforms and the frame buffer.
   */
  private fun setupPreviewSize(width: Int, height: Int, crop: Boolean) {
    Timber.tag("scanner_setup_camera_1").d("Setup preview size for a surface width of $width and a height of $height")
    val displayRotation = displayRotation
    var shouldRotate = false
    var displayWidth = width
    var displayHeight = height
    var sourceWidth = surfaceWidth
    var sourceHeight = surfaceHeight
    when (displayRotation) {
      90, 270 -> {
        shouldRotate = true
        displayWidth = height
        displayHeight = width
        val tempWidth = sourceWidth
        sourceWidth = sourceHeight
        sourceHeight = tempWidth
      }
    }
    Timber.tag("scanner_setup_camera_1").d("Rotate: $shouldRotate, displayWidth: $displayWidth, displayHeight: $displayHeight, sourceWidth: $sourceWidth, sourceHeight: $sourceHeight")
    val mCamera = mCamera
    if (mCamera != null) {
      val params = mCamera.parameters
      val previewSizes = params.supportedPreviewSizes
      for (size in previewSizes) {
        Timber.tag("scanner_setup_camera_1").d("Supported preview size: " + size.height + " x " + size.width)
      }
      val aspectRatio = mCamera.getSensorAspectRatio()
      val optimalPreviewSize = getOptimalSize(previewSizes, aspectRatio, true)
      Timber.tag("scanner_setup_camera_1").d("Selected preview size: " + optimalPreviewSize.height + " x " + optimalPreviewSize.width)
      try {
        params.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height)
        mCamera.parameters = params
      } catch (e: Exception) {
        Timber.tag("scanner_setup_camera_1").e(e, "Cannot set camera parameters")
      }
      val cameraPreviewSize = params.previewSize
      val pictureSizes = params.supportedPictureSizes
      for (size in pictureSizes) {
        Timber.tag("scanner_setup_camera_1").d("Supported picture size: " + size.height + " x " + size.width)
      }
      val pictureSize = getOptimalSize(pictureSizes, aspectRatio, false)
      Timber.tag("scanner_setup_camera_1").d("Selected picture size: " + pictureSize.height + " x " + pictureSize.width)
      try {
        params.setPreviewSize(cameraPreviewSize.width, cameraPreviewSize.height)
        params.setPictureSize(pictureSize.width, pictureSize.height)
        mCamera.parameters = params
      } catch (e: Exception) {
        Timber.tag("scanner_setup_camera_1").e(e, "Cannot set camera parameters")
      }
      // ratio between the preview's aspect ratio and the surface's aspect ratio
      val previewRatio = (cameraPreviewSize.width * sourceHeight).toFloat() / (cameraPreviewSize.height * sourceWidth)
      val viewFactor = PointF()
      val imageFactor = PointF()

      viewFactor.x = displayWidth / sourceWidth.toFloat()
      viewFactor.y = displayHeight / sourceHeight.toFloat()

      // setup surfaceTransform, with aspect ratio correction
      if (previewRatio < 1.0f) {
        if (crop) {
          viewFactor.y /= previewRatio
        } else {
          viewFactor.x *= previewRatio
        }
      } else {
        if (crop) {
          viewFactor.x *= previewRatio
        } else {
          viewFactor.y /= previewRatio
        }
      }
      // Example: a source of 1440 x 1080 and a preview of 1920 x 1080 give previewRatio 1920*1080
      // / (1080*1440) = 1.333. Without crop, viewFactor.y becomes 0.75, and the image is shifted
      // by (1 - 0.75) * 1080 / 2 = 135 pixels to centre it vertically.
      imageFactor.x = ((1.0f - viewFactor.x) * sourceWidth / 2).toInt().toFloat()
      imageFactor.y = ((1.0f - viewFactor.y) * sourceHeight / 2).toInt().toFloat()
      // For a rotated display the factors were computed on swapped sizes, so the axes are swapped
      // back to match the view.
      if (shouldRotate) {
        run {
          val t = viewFactor.x
          viewFactor.x = viewFactor.y
          viewFactor.y = t
        }

        run {
          val t = imageFactor.x
          imageFactor.x = imageFactor.y
          imageFactor.y = t
        }
      }

      // finally set up surface transform
      surfaceTransform = Matrix()
      Timber.tag("scanner_setup_camera_1").d("Aspect ratio matrix: " + viewFactor.x + " x " + viewFactor.y)
      surfaceTransform!!.postScale(viewFactor.x, viewFactor.y)
      surfaceTransform!!.postTranslate(imageFactor.x, imageFactor.y)
      textureView.setTransform(surfaceTransform)

      // set up preview transform, for drawing rectangles, etc.
      previewTransform = Matrix()
      previewTransform!!.postScale(
        sourceWidth.toFloat() / cameraPreviewSize.width,
        sourceHeight.toFloat() / cameraPreviewSize.height
      )
      previewTransform!!.postRotate(displayRotation.toFloat())
      val previewBounds = RectF(0f, 0f, cameraPreviewSize.width.toFloat(), cameraPreviewSize.height.toFloat())
      previewTransform!!.mapRect(previewBounds)
      // After rotation the bounds can lie in negative coordinates; translating by their minimum
      // corner moves them back to the origin before the surface transform is appended.
      previewTransform!!.postTranslate(-min(previewBounds.left, previewBounds.right),
        -min(previewBounds.top, previewBounds.bottom))
      previewTransform!!.postConcat(surfaceTransform)
      var success = false
      val currentPreviewFormat = params.previewFormat
      // Analysis needs NV21 or YUY2 frames. The current format is kept if it is one of them;
      // otherwise the first supported one is chosen. With neither, no buffer or callback is
      // installed and no frame is analysed.
      if (currentPreviewFormat == ImageFormat.NV21 || currentPreviewFormat == ImageFormat.YUY2) {
        success = true
      }
      if (!success) {
        for (aSupportedPreviewFormat in params.supportedPreviewFormats) {
          if (aSupportedPreviewFormat == ImageFormat.NV21 || aSupportedPreviewFormat == ImageFormat.YUY2) {
            params.previewFormat = aSupportedPreviewFormat
            success = true
            break
          }
        }
      }
      if (success) {
        mCamera.parameters = params
        previewSize = Size(cameraPreviewSize.width, cameraPreviewSize.height)
        setPreviewSizeForOverlay()
        previewFormat = params.previewFormat
        val bitsPerPixel = ImageFormat.getBitsPerPixel(previewFormat)
        // Holds one frame: NV21 has 12 bits per pixel, so 1920 x 1080 needs 1920 * 1080 * 12 / 8 =
        // 3,110,400 bytes.
        val sizeInBytes = previewSize.width * previewSize.height * bitsPerPixel / 8
        previewBuffer = ByteArray(sizeInBytes)
        // With setPreviewCallbackWithBuffer the camera delivers a frame only while a buffer is
        // queued. This single buffer is handed back by onPreviewFrame or by the analyser listener,
        // so at most one frame is in flight.
        mCamera.addCallbackBuffer(previewBuffer)
        mCamera.setPreviewCallbackWithBuffer(this)
      }
    }
  }

  /**
   * The capability check runs only while flashSupported is still null, and the button is set up
   * right after it. If the camera reports no flash mode, the value stays null and the check runs
   * again on the next open.
   */
  fun setUpTorch() {
    if (flashSupported == null) { // if uninitialized
      checkTorchAvailable()
      setUpTorchButton()
    }
    setTorch()
  }

  private fun checkTorchAvailable() {
    val mCamera = mCamera ?: return
    val params = mCamera.parameters
    if (params?.flashMode == null) {
      return
    }
    val modesSupported = params.supportedFlashModes ?: return
    // Both OFF and TORCH must be listed, since setTorch switches between exactly these two.
    flashSupported = modesSupported.containsAll(listOf(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH))
  }

  fun startCapture() {
    mCamera?.let {
      mInPreview = true
      it.startPreview()
    }
  }

  fun stopCapture() {
    mInPreview = false
    mCamera?.stopPreview()
  }

  /**
   * While the analyser is still busy, the buffer is queued again at once; otherwise the analyser
   * holds it until its listener queues it again. A null frame queues nothing.
   */
  override fun onPreviewFrame(pictureBytes: ByteArray?, camera: Camera?) {
    if (pictureBytes != null) {
      if (!rectangleAnalyser.frameIsAnalyzed) {
        rectangleAnalyser.analyze(
          CameraPicture(
            pictureBytes,
            previewFormat,
            previewSize,
            displayRotation
          )
        )
      } else {
        camera?.addCallbackBuffer(pictureBytes)
      }
    }
  }


  /**
   * takePicture stops the preview, so it is restarted with focus reset, and the EXIF rotation is
   * read from the JPEG bytes. stopCapture then stops the preview again until startCapture runs.
   * The file is saved in a coroutine and added only if it exists and is not empty; the stored
   * quadrilateral is cleared in any case.
   */
  override fun onPictureTaken(pictureBytes: ByteArray, camera: Camera) {
    Timber.tag("scanner_camera_1").d("onPictureTaken");
    setupPreviewFocus()
    camera.startPreview()
    mInPreview = true

    val inputStream = ByteArrayInputStream(pictureBytes)

    val rotation = ExifInterface(inputStream).rotationDegrees

    inputStream.close()

    Timber.tag("scanner_camera_1").d("Set image rotation to $rotation")
    stopCapture()
    val photoFile = scannerViewModel.fileForPicture
    Timber.tag("scanner_camera_1").d("photoFile ${photoFile.name}");

    val saver = ImageSaver(CameraPicture(pictureBytes, previewFormat, previewSize, rotation), photoFile)
    lifecycleScope.launch {
      saver.saveImage()
      Timber.tag("scanner_camera_1").d("onSaveComplete ${photoFile.name}")
      if(photoFile.exists() && photoFile.length() > 0) {
        val photoFileUri = Uri.fromFile(photoFile)
        photoFileUri?.let {addTakenPictureToDocument(it, pictureTakenManually, lastAutoDetectedQuadrilateral)};
      }
      lastAutoDetectedQuadrilateral = null
    }
  }

  /**
   * The timeout is cancelled first. On success a wanted shot is taken and the cycle reset. On
   * failure in AUTO or MACRO mode the error clears pauseAnalyser; in any other mode one full AUTO
   * cycle is retried, returning early so the flags below stay set. Every other path ends with
   * mInAutoFocus false and preview focus restored.
   */
  override fun onAutoFocus(success: Boolean, camera: Camera?) {
    Timber.tag("scanner_camera_1").d("Auto focus!");
    mTimeoutChecker?.let {
      mHandler.removeCallbacks(it)
      mTimeoutChecker = null
    }
    if (success) {
      Timber.d("Auto focus succeeded!")
      if (mWantShot) {
        try {
          camera?.takePicture(null, null, null, this)
          mInPreview = false
        } catch (e: RuntimeException) {
          Timber.e(e)
        }
      }
      resetAutoFocus()
    } else {
      val params = mCamera!!.parameters
      val currentFocusMode = params.focusMode
      if (TextUtils.equals(currentFocusMode,
          Camera.Parameters.FOCUS_MODE_AUTO) || TextUtils.equals(currentFocusMode,
          Camera.Parameters.FOCUS_MODE_MACRO)
      ) {
        Timber.tag("scanner_camera_1").d("Auto focus for $currentFocusMode mode failed")
        onCameraError(CameraError.AUTO_FOCUS_FAILED)
      } else {
        Timber.tag("scanner_camera_1").d("Continuous focus not completed. Try full focus cycle")
        val cameraFocusSupported = setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO, params)
        val needsAutoFocus =
          when (cameraFocusSupported) {
            0 -> true
            else -> false
          }
        if (needsAutoFocus) {
          resetAutoFocus()
          mCamera!!.parameters = params
          startAutoFocus(focusTimeout, mWantShot)
          return
        } else {
          Timber.tag("scanner_camera_1").w("Cannot start full focus cycle after continuous")
          onCameraError(CameraError.AUTO_FOCUS_FAILED)
        }
      }
    }
    mInAutoFocus = false
    setupPreviewFocus()
  }

  /**
   * Changes only the given parameters object, so callers must still write it to the camera.
   * Returns 1 when the mode is already set, 0 when it was changed and 2 when the camera does not
   * list it.
   */
  private fun setFocusMode(mode: String, params: Camera.Parameters): Int {
    when {
      supportsFocusMode(mode, params) -> {
        Timber.tag("scanner_setup_camera_1").d("Set camera to $mode focus mode")
        val currentMode = params.focusMode
        when {
          TextUtils.equals(currentMode, mode) -> return 1
          else -> params.focusMode = mode
        }
      }

      else -> return 2
    }

    return 0;
  }

  private fun supportsFocusMode(mode: String, params: Camera.Parameters): Boolean {
    val supportedFocusModes = params.supportedFocusModes ?: return false
    return supportedFocusModes.contains(mode)
  }

  /**
   * continuousFocusSupported is true only when setFocusMode switched to continuous video (0).
   * Parameters are written only when the mode or the focus areas changed, after any running focus
   * cycle is cancelled.
   */
  private fun setupPreviewFocus() {
    if (!isCameraReady()) {
      return
    }
    val params = mCamera!!.parameters
    val continuousFocusSupported = setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, params) == 0
    var update = resetFocusArea(params)
    if (continuousFocusSupported || update) {
      try {
        resetAutoFocus()
        mCamera?.parameters = params
      } catch (e: Exception) {
        Timber.e(e, "Cannot set focus mode " + Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
      }
    }
  }

  /**
   * Acts only while a focus cycle is running; cancelling the cycle also drops its pending timeout.
   */
  private fun resetAutoFocus() {
    if (mCamera != null && mInAutoFocus) {
      Timber.tag("scanner_camera_1").d("Cancel auto focus")
      mCamera?.cancelAutoFocus()
      mInAutoFocus = false
      mTimeoutChecker?.let {
        mHandler.removeCallbacks(it)
        mTimeoutChecker = null
      }
    }
  }

  /**
   * Throws IllegalStateException without a camera. Any older timeout is replaced; the new one is
   * armed only when timeout is above 0 and is posted with focusTimeout as its delay, reporting
   * AUTO_FOCUS_FAILED if focus is still running then.
   */
  private fun startAutoFocus(timeout: Int, wantShot: Boolean) {
    checkNotNull(mCamera) { "Unable to start auto focus. mCamera is null" }
    mWantShot = wantShot
    mCamera!!.autoFocus(this@Camera1Fragment)
    mInAutoFocus = true
    mTimeoutChecker?.let {
      mHandler.removeCallbacks(it)
      mTimeoutChecker = null
    }
    if (timeout > 0) {
      mTimeoutChecker = Runnable { ->
        mTimeoutChecker = null
        if (mInAutoFocus) {
          mInAutoFocus = false
          onCameraError(CameraError.AUTO_FOCUS_FAILED)
        }
      }
      mHandler.postDelayed(mTimeoutChecker!!, focusTimeout.toLong())
    }
  }

  /**
   * Pending focus timeout, or null when none is posted.
   */
  private var mTimeoutChecker: Runnable? = null

  /**
   * Acts only on cameras with focus areas in one of the four listed modes. Returns true when it
   * cleared existing areas, so that the caller writes the parameters; errors are logged and count
   * as no change.
   */
  private fun resetFocusArea(params: Camera.Parameters): Boolean {
    try {
      if (params.maxNumFocusAreas > 0) {
        val mode = params.focusMode
        if (TextUtils.equals(mode, Camera.Parameters.FOCUS_MODE_AUTO) || TextUtils.equals(mode,
            Camera.Parameters.FOCUS_MODE_MACRO) || TextUtils.equals(mode,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) || TextUtils.equals(mode,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
        ) {
          if (params.focusAreas != null) {
            params.focusAreas = null
            return true
          }
        }
      }
    } catch (e: Exception) {
      Timber.e(e)
    }
    return false
  }

  /**
   * Limits for getOptimalSize: picture candidates above MAX_PICTURE_SIZE pixels are skipped, as
   * are preview candidates wider than 1920 or taller than 1080.
   */
  private val MAX_PICTURE_SIZE = 16613376

  private val MAX_PREVIEW_WIDTH = 1920

  private val MAX_PREVIEW_HEIGHT = 1080
  /**
   * Each allowed size scores its rank by pixel count (largest first) plus its rank by aspect-ratio
   * difference (closest first); the lowest score wins and ties go to the larger area. For ratio
   * 1.333, 1920x1080 (diff 0.444), 1440x1080 (0) and 640x480 (0) score 0+2, 1+0 and 2+1, so
   * 1440x1080 wins. When no size passes the filter, the largest of all sizes is returned whatever
   * the limits; an empty list throws.
   */
  private fun getOptimalSize(
    sizes: List<Camera.Size>,
    aspectRatio: Double,
    preview: Boolean
  ): Camera.Size {
    var optimalSize: Camera.Size? = null
    Timber.tag("scanner_setup_camera_1").d("Try to find optimal size for " +
      "display ratio " + aspectRatio + ", " +
      "preview mode: " + preview)
    val allowedSizes = LinkedHashMap<Camera.Size, Int>()
    val aspectRatioDiffs = LinkedHashMap<Camera.Size, Double>()
    val ratings = LinkedHashMap<Camera.Size, Int>()
    filterAvailableSizes(sizes, preview, allowedSizes, aspectRatioDiffs, aspectRatio)
    val pixelCountDesc = allowedSizes.toList().sortedByDescending { (_, value) -> value }
    var i = 0
    for ((optimalSizeCandidate, _) in pixelCountDesc) {
      ratings[optimalSizeCandidate] = i++
    }
    val aspectRatioAsc = aspectRatioDiffs.toList().sortedBy { (_, value) -> value }
    i = 0
    for ((optimalSizeCandidate, _) in aspectRatioAsc) {

      val previousRating: Int = ratings[optimalSizeCandidate] ?: continue
      ratings[optimalSizeCandidate] = previousRating + i++
    }
    for ((optimalSizeCandidate, _) in allowedSizes) {
      Timber.d(
        "Allowed sizes are: " +
        optimalSizeCandidate.width + " x " + optimalSizeCandidate.height +
        " (pixel count: " + allowedSizes[optimalSizeCandidate] + ", " +
        "aspect ratio diff: " + aspectRatioDiffs[optimalSizeCandidate] + ", " +
        "rating: " + ratings[optimalSizeCandidate] + ")")
    }
    if (ratings.isNotEmpty()) {
      val lowestRating: Int = ratings.toList().minByOrNull { (_, value) -> value }!!.second
      val bestSizes = ratings.toList()
        .filter { (_, value) -> value == lowestRating }
      optimalSize = bestSizes
        .maxByOrNull { (sizeCandidate, _) -> sizeCandidate.width * sizeCandidate.height }!!.first
      if (optimalSize != null) {
        Timber.tag("scanner_setup_camera_1").d("Found matching size of " + optimalSize.height + " x " + optimalSize.width + " " +
            "and a ratio diff of " + aspectRatioDiffs[optimalSize])
      }
    }
    if (optimalSize == null) {
      Timber.tag("scanner_setup_camera_1").d("Found no optimal size. Return biggest size.")
      optimalSize = Collections.max(sizes, CompareSizesCamera1ByArea())
    }
    return optimalSize!!
  }

  /**
   * Since && binds tighter than ||, a candidate is skipped when it is a preview over the preview
   * limits or a picture over the pixel limit.
   */
  private fun filterAvailableSizes(sizes: List<Camera.Size>,
                                   preview: Boolean,
                                   allowedSizes: MutableMap<Camera.Size, Int>,
                                   aspectRatioDiffs: MutableMap<Camera.Size, Double>,
                                   aspectRatio: Double) {
    for (sizeCandidate in sizes) {
      if (preview && (sizeCandidate.width > MAX_PREVIEW_WIDTH || sizeCandidate.height > MAX_PREVIEW_HEIGHT) ||
        !preview && sizeCandidate.width * sizeCandidate.height > MAX_PICTURE_SIZE) {
        continue
      }
      val sizeRatio = sizeCandidate.width.toDouble() / sizeCandidate.height
      allowedSizes[sizeCandidate] = sizeCandidate.height * sizeCandidate.width
      aspectRatioDiffs[sizeCandidate] = abs(aspectRatio - sizeRatio )
    }
  }


  override fun resetAutoTrigger() {
    rectangleAnalyser.resetAutoTrigger()
  }

  private var mThread: CameraHandlerThread = CameraHandlerThread()

  /**
   * Gives the camera its own looper, started in init, so Camera.open and every camera callback run
   * off the UI thread.
   */
  inner class CameraHandlerThread : HandlerThread("CameraHandlerThread") {
    var mHandler: Handler?

    @Synchronized
    fun notifyCameraOpened() {
      // Switches back to the UI thread for setup; without an activity the setup is skipped.
      activity?.runOnUiThread { afterCameraOpened() }
    }

    // start() comes first because the thread's looper does not exist before the thread runs.
    init {
      start()
      mHandler = Handler(looper)
    }

    fun openCameraOnBackgroundThread() {
      mHandler!!.post {
        openCamera()
        notifyCameraOpened()
      }
    }
  }

  class CompareSizesCamera1ByArea : Comparator<Camera.Size> {
    // We cast here to ensure the multiplications won't overflow
    override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
      // sign reduces the long difference to -1, 0 or 1 as the Int that compare must return.
      return (lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height).sign
    }
  }

  /**
   * Availability records the size and opens the camera unless the view model prevents resuming. A
   * size change is only stored and takes effect at the next setupPreviewSize. Returning true from
   * onSurfaceTextureDestroyed lets the TextureView release the SurfaceTexture.
   */
  private val mSurfaceTextureListener = object : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
      if (!scannerViewModel.preventResumeCamera) {
        surfaceWidth = width
        surfaceHeight = height
        setUpCamera()
      }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
      surfaceWidth = width
      surfaceHeight = height
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
      return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
      // Is not currently used
    }
  }

  /**
   * With a quadrilateral: a paused analyser clears the contour, an auto trigger in auto mode
   * captures with takePhoto(false) and no quadrilateral, and anything else draws the contour.
   * Without one, the contour is cleared. On every path the frame's bytes are queued back as the
   * preview buffer so the next frame can arrive.
   */
  private val listener: (CameraPicture?, Quadrilateral?, Size?, Boolean, Double, Double) -> Unit = { cPic, quadrilateral, canvasSize, autotrigger, progress, liveFpsPerformance ->
    liveFps.postValue(liveFpsPerformance);
    if (quadrilateral != null) {
      if (scannerViewModel.pauseAnalyser) {
        lifecycleScope.launch(context = Dispatchers.Main) {
          cameraOverlay.removeContours()
        }
      } else if (autotrigger && scannerViewModel.modeAutoActive) {
        takePhoto(false);
      }
      else {
        rectangleDetected(previewSizeRotated, quadrilateral, progress)
      }
    } else {
      lifecycleScope.launch(context = Dispatchers.Main) {
        cameraOverlay.removeContours()
      }
    }
    cPic?.imageBytes?.let { mCamera?.addCallbackBuffer(it) };
  }

  /**
   * Declared after listener because properties initialise in declaration order; declared before
   * it, the analyser would receive a null listener.
   */
  val rectangleAnalyser: DocumentScanner1 = DocumentScanner1(listener);


}
