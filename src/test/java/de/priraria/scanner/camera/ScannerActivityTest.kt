package de.priraria.scanner.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.TextureView
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.tom_roush.pdfbox.pdmodel.PDDocument
import de.priraria.scanner.camera.entities.Quad
import de.priraria.scanner.camera.fragments.AbstractCameraFragment
import de.priraria.scanner.camera.views.BuhlDialog
import de.priraria.scanner.camera.views.ShutterButton
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowStatFs
import replacement.camera.ShadowFileCamera

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScannerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        System.setProperty(ShadowFileCamera.PICTURE_PROPERTY, jpeg("picture.jpg", 400, 300).path)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
    }

    @Test
    fun scanTwoPagesRotateCropDeleteAndAcceptGivesThePdf() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = launch()
        val fragment = cameraFragment(controller)
        val page = reviewPage(fragment)

        takePicture(fragment)
        page.fadeInWebView()
        assertEquals(1, pages(page).size)
        proceed()
        assertTrue(page.addImageClicked())
        proceed()
        page.checkSpaceConditionsAndCloseIfMet()
        takePicture(fragment)
        proceed()
        page.fadeInWebView()
        assertEquals(2, pages(page).size)

        proceed()
        page.rotatePage(0)
        waitFor { fragment.scannerViewModel.getDocument().pages[0].width == 300 }
        proceed()
        page.cropPage(1, Gson().toJson(Quad(point(50, 40), point(250, 40), point(50, 140), point(250, 140))))
        waitFor { shadowOf(fragment.webView).lastEvaluatedJavascript?.startsWith("window.hasCropped(") == true }
        assertEquals(200, ImageIO.read(File(fragment.scannerViewModel.getDocument().pages[1].uriCropped!!.path!!)).width)
        proceed()
        page.deletePage(0)
        clickDialog(fragment, R.id.bsc_dialog_submitButton)
        assertEquals(1, pages(page).size)

        proceed()
        page.acceptScan()
        waitFor { controller.get().isFinishing }
        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val pdf = File(result.resultIntent.getParcelableExtra<Uri>(RESULT_DATA_PDF)!!.path!!)
        PDDocument.load(pdf).use { assertEquals(1, it.numberOfPages) }
    }

    @Test
    fun importPhotosOrAPdfInsideTheScanner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val photos = launch()
        val fragment = cameraFragment(photos)
        chooseImport(fragment, 0)
        val picked = Intent().apply {
            clipData = ClipData.newRawUri("", Uri.fromFile(jpeg("a.jpg", 300, 400)))
            clipData!!.addItem(ClipData.Item(Uri.fromFile(jpeg("b.jpg", 300, 400))))
        }
        shadowOf(photos.get()).receiveResult(shadowOf(photos.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        val document = fragment.scannerViewModel.getDocument()
        waitFor { document.size == 2 && document.pages.all { File(it.uriThumbnail?.path ?: "").length() > 0 } }
        assertEquals(2, pages(reviewPage(fragment)).size)
        assertEquals(listOf(300, 300), document.pages.map { it.width })

        val pdf = launch()
        chooseImport(cameraFragment(pdf), 1)
        val pickedPdf = Intent().setData(Uri.fromFile(File(app.cacheDir, "picked.pdf")))
        shadowOf(pdf.get()).receiveResult(shadowOf(pdf.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, pickedPdf)
        assertTrue(pdf.get().isFinishing)
        val result = shadowOf(pdf.get()).resultIntent.getParcelableExtra<Intent>(RESULT_DATA_PDF_INTENT)
        assertEquals(pickedPdf.data, result!!.data)
    }

    @Test
    fun sharedImagesOpenTheScannerWithThosePages() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val shared = arrayOf(Uri.fromFile(jpeg("shared1.jpg", 300, 400)), Uri.fromFile(jpeg("shared2.jpg", 300, 400)))
        val fragment = cameraFragment(launch { putExtra(PARAM_SHARED_IMAGES, shared) })
        // the WebView reports the review page as loaded
        shadowOf(fragment.webView).webViewClient.onPageFinished(fragment.webView, shadowOf(fragment.webView).lastLoadedUrl)
        val document = fragment.scannerViewModel.getDocument()
        waitFor { document.size == 2 && document.pages.all { File(it.uriThumbnail?.path ?: "").length() > 0 } }
        assertEquals(2, pages(reviewPage(fragment)).size)
    }

    @Test
    fun deniedCameraPermissionShowsThePermissionsScreen() {
        val controller = launch()
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        controller.pause().resume()
        val fragment = cameraFragment(controller)
        assertEquals(View.VISIBLE, fragment.container.findViewById<View>(R.id.bsc_lyt_camera_off)!!.visibility)
        val askAgain = fragment.container.findViewById<View>(R.id.bsc_btn_request_camera_permission)!!
        assertEquals(View.VISIBLE, askAgain.visibility)
        askAgain.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun tooLittleStorageOrTooLargeADocumentIsRefusedWithItsMessage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = launch(maxFileSize = 50_000L)
        val fragment = cameraFragment(controller)
        takePicture(fragment)
        val page = reviewPage(fragment)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 10, 10)
        proceed()
        page.acceptScan()
        assertEquals(app.getString(R.string.bsc_dialog_filesize_local_error_message), dialogMessage(fragment))

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        proceed()
        page.acceptScan()
        assertEquals(app.getString(R.string.bsc_dialog_filesize_file_error_message), dialogMessage(fragment))
        assertEquals("window.isAcceptButtonDisabled(true);", shadowOf(fragment.webView).lastEvaluatedJavascript)
        assertFalse(controller.get().isFinishing)
    }

    private fun launch(maxFileSize: Long = 10_485_760L, more: Intent.() -> Unit = {}): ActivityController<ScannerActivity> {
        // the extras MainViewModel.getCameraIntent puts, with the settings' defaults
        val intent = Intent(app, ScannerActivity::class.java)
            .putExtra(PARAM_CAMERA_MODE_AUTO, true)
            .putExtra(PARAM_MAX_FILE_SIZE, maxFileSize)
            .putExtra(PARAM_CAMERA_MODE_API, "auto")
            .putExtra(PARAM_SHOW_STORAGE_HINT, false)
            .putExtra(PARAM_MULTIPLE_PAGES, true)
            .apply(more)
        return Robolectric.buildActivity(ScannerActivity::class.java, intent).setup()
    }

    private fun cameraFragment(controller: ActivityController<ScannerActivity>): AbstractCameraFragment {
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        idle()
        return host.childFragmentManager.fragments.first() as AbstractCameraFragment
    }

    private fun reviewPage(fragment: AbstractCameraFragment) =
        shadowOf(fragment.webView).getJavascriptInterface("Android") as AbstractCameraFragment.WebViewInterface

    private fun pages(page: AbstractCameraFragment.WebViewInterface): List<Map<String, Any>> =
        Gson().fromJson(page.getAllPages(), List::class.java).filterIsInstance<Map<String, Any>>()

    /** The preview surface comes up, the camera opens, and the shutter is pressed. */
    private fun takePicture(fragment: AbstractCameraFragment) {
        val pagesBefore = fragment.scannerViewModel.getDocument().size
        val textureView = fragment.container.findViewById<FrameLayout>(R.id.bsc_frame_layout)!!.getChildAt(0) as TextureView
        textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 480, 640)
        waitFor { fragment.flashSupported != null }
        proceed()
        fragment.container.findViewById<ShutterButton>(R.id.bsc_camera_capture_button)!!.getShutterButton()!!.performClick()
        waitFor {
            fragment.scannerViewModel.getDocument().size == pagesBefore + 1 &&
                shadowOf(fragment.webView).lastEvaluatedJavascript == "window.hasLoaded(true);"
        }
    }

    /** The import button, then images (0) or a PDF (1) in its menu. */
    private fun chooseImport(fragment: AbstractCameraFragment, position: Int) {
        proceed()
        fragment.container.findViewById<View>(R.id.bsc_camera_import_button)!!.performClick()
        idle()
        (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, position, 0)
        idle()
    }

    private fun dialogMessage(fragment: AbstractCameraFragment): String {
        idle()
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<BuhlDialog>().last()
        return dialog.requireView().findViewById<TextView>(R.id.bsc_dialog_message)!!.text.toString()
    }

    private fun clickDialog(fragment: AbstractCameraFragment, button: Int) {
        idle()
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<BuhlDialog>().last()
        dialog.requireView().findViewById<View>(button)!!.performClick()
        idle()
    }

    private fun point(x: Int, y: Int) = android.graphics.Point(x, y)

    private fun jpeg(name: String, width: Int, height: Int): File {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, width, height)
            color = Color.BLACK
            fillRect(width / 4, height / 4, width / 2, height / 2)
            dispose()
        }
        return File(app.cacheDir, name).also { ImageIO.write(image, "jpg", it) }
    }

    /** The review page's buttons are debounced by 600 ms of wall time. */
    private fun proceed() {
        Thread.sleep(650)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }
}
