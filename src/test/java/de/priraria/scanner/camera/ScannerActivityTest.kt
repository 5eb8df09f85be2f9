package de.priraria.scanner.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import de.priraria.scanner.camera.fragments.AbstractCameraFragment
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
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

    private fun launch(): ActivityController<ScannerActivity> {
        // the extras MainViewModel.getCameraIntent puts, with the settings' defaults
        val intent = Intent(app, ScannerActivity::class.java)
            .putExtra(PARAM_CAMERA_MODE_AUTO, true)
            .putExtra(PARAM_MAX_FILE_SIZE, 10_485_760L)
            .putExtra(PARAM_CAMERA_MODE_API, "auto")
            .putExtra(PARAM_SHOW_STORAGE_HINT, false)
            .putExtra(PARAM_MULTIPLE_PAGES, true)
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

    /** The import button, then images (0) or a PDF (1) in its menu. */
    private fun chooseImport(fragment: AbstractCameraFragment, position: Int) {
        proceed()
        fragment.container.findViewById<View>(R.id.bsc_camera_import_button)!!.performClick()
        idle()
        (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, position, 0)
        idle()
    }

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
