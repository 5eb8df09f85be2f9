/*
 * Runs the scanner end to end inside the app, under Robolectric, against a local server. Each test
 * logs in the account registered in init and opens MainActivity. It takes the ScannerActivity
 * intent that MainActivity starts for a result and builds that activity through a controller. It
 * then drives the camera fragment and its WebView review page through the page's JavaScript
 * interface. The scanner's result is handed back to MainActivity, and the PDF is read back from
 * the server. The helpers pump the main looper: idle drains it, waitFor polls a condition for up
 * to 20 s, and proceed waits out the review page's debounce.
 */
package de.priraria.scanner.camera

import android.Manifest
import android.app.Activity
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
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import de.priraria.common.repository.ISettingsRepository
import de.priraria.crashreporter.CrashReportManager
import de.priraria.scanner.camera.entities.Quad
import de.priraria.scanner.camera.fragments.AbstractCameraFragment
import de.priraria.scanner.camera.views.BuhlDialog
import de.priraria.scanner.camera.views.ShutterButton
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.testing.AppStart
import de.priraria.testing.LocalServer
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.IDocumentService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowStatFs
import replacement.camera.ShadowFileCamera
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import javax.imageio.ImageIO

/**
 * The scanner from the app's start: logged in against the replacement server, MainActivity opens the scanner as
 * the user (overview's camera button), the start-with-camera setting, the link's `openscan` action or a share does;
 * the scanner's result goes back to MainActivity, which queues and uploads it.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {
    /**
     * Created first because later field initializers use its app and the Koin context.
     * GlobalContext.get() throws if Koin has not been started.
     */
    private val start = AppStart(onboardingSeen = true)
    private val app = start.app
    private val koin = GlobalContext.get()
    private val settings = koin.get<ISettingsRepository>()
    private val server = LocalServer.server!!
    /**
     * JUnit makes a new instance for each test, so each test registers and uses its own fresh
     * account.
     */
    private val email = "scan-${UUID.randomUUID()}@example.org"

    init {
        server.analysisDelayMs = 0
        // Reset so that only the start-with-camera test has MainActivity open the scanner without
        // a button click.
        settings.startWithCamera.set(false)
        // Registers one back-facing camera, so the scanner has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // the device's file types
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        // Robolectric's MimeTypeMap starts empty, so the jpg and pdf files made here would
        // otherwise have no MIME type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        // The shadow camera takes this 400 x 300 JPEG as the captured picture, and the first
        // test's crop is measured against it.
        System.setProperty(ShadowFileCamera.PICTURE_PROPERTY, jpeg("picture.jpg", 400, 300).path)
        // Registers ample free blocks for the data directory; the storage test later drops them to
        // 10.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // The password must match the one ticket() sends.
        runBlocking { koin.get<IWebServiceUtil>().membershipEndpoints.registerUser(email, "geheim123") }
    }

    @Test
    fun scanTwoPagesEditThemAndTheServerHoldsThePdfWithThePageKept() {
        start.logIn(email)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        // The request intent is kept so the scanner's result can be delivered against it later.
        val request = scannerFromTheCameraButton(main)
        val controller = scanner(request)
        val fragment = cameraFragment(controller)
        val page = reviewPage(fragment)

        takePicture(fragment)
        page.fadeInWebView()
        proceed()
        // The add-image action must report true before the second capture.
        assertTrue(page.addImageClicked())
        proceed()
        page.checkSpaceConditionsAndCloseIfMet()
        takePicture(fragment)
        // Both captures are now pages on the review page.
        assertEquals(2, pages(page).size)

        proceed()
        // The crop corners span x 50 to 250 and y 40 to 140, a 200 x 100 area of the picture.
        page.cropPage(1, Gson().toJson(Quad(point(50, 40), point(250, 40), point(50, 140), point(250, 140))))
        // Waits until the fragment calls window.hasCropped(...) back into the page.
        waitFor { shadowOf(fragment.webView).lastEvaluatedJavascript?.startsWith("window.hasCropped(") == true }
        proceed()
        page.rotatePage(1)
        // Waits for the rotation to reach the view model's document.
        waitFor { fragment.scannerViewModel.getDocument().pages[1].width == 300 }
        proceed()
        page.deletePage(0)
        // Deleting a page asks for confirmation; submitting it leaves only the cropped and rotated
        // page.
        clickDialog(fragment, R.id.bsc_dialog_submitButton)
        assertEquals(1, pages(page).size)
        proceed()
        page.acceptScan()
        waitFor { controller.get().isFinishing }

        val result = shadowOf(controller.get())
        // Activities built separately do not pass results to each other, so the result is
        // delivered by hand against the original request.
        main.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultIntent) }
        val pdf = uploadedPdf()
        PDDocument.load(pdf).use { doc ->
            assertEquals(1, doc.numberOfPages)
            val resources = doc.getPage(0).resources
            // The single kept page must hold exactly one image.
            val image = resources.xObjectNames.map { resources.getXObject(it) }.filterIsInstance<PDImageXObject>().single()
            // the kept page: cropped to 200 x 100, then turned a quarter
            assertEquals(0.5, image.width.toDouble() / image.height, 0.05)
        }
    }

    @Test
    fun importPhotosOrAPdfInsideTheScanner() {
        start.logIn(email)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        val photos = scanner(scannerFromTheCameraButton(main))
        val fragment = cameraFragment(photos)
        // Position 0 picks images.
        chooseImport(fragment, 0)
        val picked = Intent().apply {
            // Two picked images: the ClipData is created with the first, and the second is added
            // as an item.
            clipData = ClipData.newRawUri("", shareable(jpeg("a.jpg", 300, 400)))
            clipData!!.addItem(ClipData.Item(shareable(jpeg("b.jpg", 300, 400))))
        }
        // The result answers the picker intent the scanner started.
        shadowOf(photos.get()).receiveResult(shadowOf(photos.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        val document = fragment.scannerViewModel.getDocument()
        // A page counts as ready only once its thumbnail file exists and is not empty.
        waitFor { document.size == 2 && document.pages.all { File(it.uriThumbnail?.path ?: "").length() > 0 } }
        assertEquals(2, pages(reviewPage(fragment)).size)
        // Closes the first scanner; no result from it is delivered to MainActivity.
        photos.pause().stop().destroy()
        // Removes the first scanner's pending intent, so startedScanner's peek then sees the
        // second one.
        main.onActivity { shadowOf(it).nextStartedActivityForResult }

        val request = scannerFromTheCameraButton(main)
        val pdf = scanner(request)
        chooseImport(cameraFragment(pdf), 1)
        // A blank PDF with three pages.
        val threePages = File(app.cacheDir, "picked.pdf").also { f -> PDDocument().use { d -> repeat(3) { d.addPage(PDPage()) }; d.save(f) } }
        shadowOf(pdf.get()).receiveResult(shadowOf(pdf.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(shareable(threePages)))
        // Importing a PDF finishes the scanner at once, without the review page.
        assertTrue(pdf.get().isFinishing)
        val result = shadowOf(pdf.get())
        main.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultIntent) }
        PDDocument.load(uploadedPdf()).use { assertEquals(3, it.numberOfPages) }
    }

    @Test
    fun theStartWithCameraSettingOpensTheScanner() {
        start.logIn(email)
        settings.startWithCamera.set(true)
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { main ->
            assertTrue(start.idleUntil { startedScanner(main) != null })
        }
    }

    @Test
    fun theLinksOpenscanActionLogsInAndOpensTheScanner() {
        // The link is opened without a prior logIn, so signing in depends on the ticket and
        // membership mode it carries.
        val link = Uri.parse("https://scan.example/start?buhlticket=${ticket()}&membership=${settings.membershipMode.get()}&action=openscan")
        ActivityScenario.launch<OnboardingActivity>(Intent(app, OnboardingActivity::class.java).setData(link)).use {
            var next: Intent? = null
            // nextStartedActivity removes what it returns, so the last non-null intent is kept
            // while waiting up to 20 s for MainActivity.
            assertTrue(start.idleUntil(20_000) { next = shadowOf(app).nextStartedActivity ?: next; next?.component?.className == MainActivity::class.java.name })
            // Robolectric does not start the next activity itself, so the recorded intent is
            // launched here.
            ActivityScenario.launch<MainActivity>(next!!).use { main ->
                assertTrue(start.idleUntil(20_000) { startedScanner(main) != null })
            }
        }
    }

    @Test
    fun imagesSharedFromAnotherAppOpenTheScannerWithThosePages() {
        start.logIn(email)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // as another app shares them: content URIs of its file provider
        val shared = arrayListOf(shareable(jpeg("shared1.jpg", 300, 400)), shareable(jpeg("shared2.jpg", 300, 400)))
        // The same MainActivity receives a multi-image share with the files' content URIs as its
        // stream extra.
        val share = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared)
        ActivityScenario.launch<MainActivity>(share).use { main ->
            var request: Intent? = null
            assertTrue(start.idleUntil { request = startedScanner(main); request != null })
            val fragment = cameraFragment(scanner(request!!))
            // the WebView reports the review page as loaded
            shadowOf(fragment.webView).webViewClient.onPageFinished(fragment.webView, shadowOf(fragment.webView).lastLoadedUrl)
            val document = fragment.scannerViewModel.getDocument()
            waitFor { document.size == 2 && document.pages.all { File(it.uriThumbnail?.path ?: "").length() > 0 } }
            assertEquals(2, pages(reviewPage(fragment)).size)
        }
    }

    /** The code has no way to the permissions screen (PermissionsFragment): the camera shows its camera-off view. */
    @Test
    fun deniedCameraPermissionShowsTheCameraOffViewWithAWayToTheSettings() {
        start.logIn(email)
        // Camera permission is not granted in this test.
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { main ->
            val controller = scanner(scannerFromTheCameraButton(main))
            val activity = controller.get()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
            // Feeds a denial straight into the activity's permission callback.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            controller.pause().resume()
            val fragment = cameraFragment(controller)
            assertEquals(View.VISIBLE, fragment.container.findViewById<View>(R.id.bsc_lyt_camera_off)!!.visibility)
            val askAgain = fragment.container.findViewById<View>(R.id.bsc_btn_request_camera_permission)!!
            assertEquals(View.VISIBLE, askAgain.visibility)
            askAgain.performClick()
            // The button opens the app's details screen in the system settings.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        }
    }

    @Test
    fun tooLittleStorageOrTooLargeADocumentIsRefusedWithItsMessage() {
        start.logIn(email)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A 50 000-byte limit on uploads.
        settings.maxFileUploadBytes.set(50_000L)
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { main ->
            val controller = scanner(scannerFromTheCameraButton(main))
            val fragment = cameraFragment(controller)
            takePicture(fragment)
            val page = reviewPage(fragment)
            // With only 10 free blocks, accepting fails with the local storage message.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 10, 10)
            proceed()
            page.acceptScan()
            assertEquals(app.getString(R.string.bsc_dialog_filesize_local_error_message), dialogMessage(fragment))

            // With storage restored, accepting fails on the 50 000-byte limit instead. The accept
            // button is disabled and the scanner stays open.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
            proceed()
            page.acceptScan()
            assertEquals(app.getString(R.string.bsc_dialog_filesize_file_error_message), dialogMessage(fragment))
            assertEquals("window.isAcceptButtonDisabled(true);", shadowOf(fragment.webView).lastEvaluatedJavascript)
            assertFalse(controller.get().isFinishing)
        }
    }

    @Test
    fun aCrashAfterTheScannerClosedIsRecordedAsTheAppsCrashReport() {
        start.logIn(email)
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { main ->
            scanner(scannerFromTheCameraButton(main)).pause().stop().destroy()
        }
        // Raises the crash on whatever default handler is installed once the scanner has closed.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("Absturz nach dem Scannen"))
        assertTrue(CrashReportManager(app).hasCrashReport())
    }

    /** A ticket for the account, as the app that sends the link holds it (a login at the server). */
    private fun ticket(): String {
        // Logs in with a form POST to the local server. The ticket is read from the JSON in the
        // reststate response header.
        val login = URL("http://127.0.0.1:${LocalServer.port}/cluster/1/rest/membership/loginUser").openConnection() as HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        login.outputStream.use { it.write("userEmail=${URLEncoder.encode(email, "UTF-8")}&userPassword=geheim123&deviceName=&deviceId=".toByteArray()) }
        assertEquals(200, login.responseCode)
        return Gson().fromJson(login.getHeaderField("reststate"), Map::class.java)["buhlTicket"] as String
    }

    /** The one PDF the server holds once the app has uploaded it. */
    private fun uploadedPdf(): ByteArray {
        // The main looper runs a few tasks at a time: the overview's upload row pulses without end, so the looper
        // is never idle.
        val docs = koin.get<IDocumentService>()
        val looper = shadowOf(Looper.getMainLooper())
        var ids = emptyList<String>()
        val end = System.nanoTime() + 30_000_000_000L
        while (ids.isEmpty() && System.nanoTime() < end) {
            // Runs up to 50 pending tasks per round, then sleeps 100 ms and asks the server for
            // both ready and pending document ids. The loop gives up after 30 s.
            repeat(50) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(100)
            ids = runBlocking { docs.fetchAllDocumentsFromApi(null).body()!!.run { documentReadyIds!! + pendingDesIds!! } }
        }
        // The account must hold exactly one document.
        assertEquals(1, ids.size)
        return runBlocking { docs.getDocumentContent(ids.single()).body()!! }
    }

    /** The overview shows; its camera button opens the scanner. Returns the scanner's intent. */
    private fun scannerFromTheCameraButton(main: ActivityScenario<MainActivity>): Intent {
        // Waits up to 20 s until the nav host's current destination is the overview.
        assertTrue(start.idleUntil(20_000) {
            var overview = false
            main.onActivity { overview = Navigation.findNavController(it, de.priraria.steuerscan.R.id.nav_host_fragment).currentDestination?.id == de.priraria.steuerscan.R.id.fragment_overview }
            overview
        })
        var request: Intent? = null
        assertTrue(start.idleUntil {
            // The click is repeated on each poll until a scanner intent shows up.
            main.onActivity { it.findViewById<View>(de.priraria.steuerscan.R.id.button_add_receipt).performClick() }
            request = startedScanner(main)
            request != null
        })
        return request!!
    }

    private fun startedScanner(main: ActivityScenario<MainActivity>): Intent? {
        var intent: Intent? = null
        // A peek leaves the intent in place, so receiveResult can still match it later.
        main.onActivity { intent = shadowOf(it).peekNextStartedActivityForResult()?.intent }
        // Started activities other than the scanner yield null.
        return intent?.takeIf { it.component?.className == ScannerActivity::class.java.name }
    }

    private fun scanner(intent: Intent): ActivityController<ScannerActivity> =
        Robolectric.buildActivity(ScannerActivity::class.java, intent).setup()

    private fun cameraFragment(controller: ActivityController<ScannerActivity>): AbstractCameraFragment {
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // Lets the nav host add its start fragment before the child fragments are read.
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
        // No real surface exists under Robolectric, so the listener is called directly with a 480
        // x 640 texture.
        textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 480, 640)
        // flashSupported being set marks the camera as opened.
        waitFor { fragment.flashSupported != null }
        proceed()
        fragment.container.findViewById<ShutterButton>(R.id.bsc_camera_capture_button)!!.getShutterButton()!!.performClick()
        waitFor {
            // Done once the document has one more page and the page has been told it loaded.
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
        // The last BuhlDialog in the parent fragment manager is the one most recently shown.
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<BuhlDialog>().last()
        return dialog.requireView().findViewById<TextView>(R.id.bsc_dialog_message)!!.text.toString()
    }

    private fun clickDialog(fragment: AbstractCameraFragment, button: Int) {
        idle()
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<BuhlDialog>().last()
        dialog.requireView().findViewById<View>(button)!!.performClick()
        idle()
    }

    /**
     * The authority has to match the app's declared FileProvider, or getUriForFile throws.
     */
    private fun shareable(file: File): Uri = FileProvider.getUriForFile(app, "de.priraria.steuerscan.provider", file)

    private fun point(x: Int, y: Int) = android.graphics.Point(x, y)

    private fun jpeg(name: String, width: Int, height: Int): File {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, width, height)
            color = Color.BLACK
            // A white image with a black rectangle over its middle half; for 400 x 300 the
            // rectangle is at (100, 75) and is 200 x 150.
            fillRect(width / 4, height / 4, width / 2, height / 2)
            dispose()
        }
        return File(app.cacheDir, name).also { ImageIO.write(image, "jpg", it) }
    }

    /** The review page's buttons are debounced by 600 ms of wall time. */
    private fun proceed() {
        // 650 ms clears the 600 ms debounce with a margin.
        Thread.sleep(650)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // After 20 s, check throws IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            // Each round drains the main looper, then sleeps 10 ms so work on other threads can
            // progress.
            Thread.sleep(10)
        }
    }
}
