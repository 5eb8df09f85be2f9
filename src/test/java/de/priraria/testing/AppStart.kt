package de.priraria.testing

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.CryptoUtil
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowView
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Starts the app the way its users do: the launcher intent of the package, against the replacement server
 * (LocalServer, selected by the app's own `serverConfig` setting = "LOCAL"). ScanApp has already run (Robolectric
 * creates it before each test). Records every destination the graph moves to.
 */
class AppStart(onboardingSeen: Boolean = false) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val destinations = mutableListOf<String>()

    init {
        LocalServer.port
        val settings = GlobalContext.get().get<ISettingsRepository>()
        settings.serverConfig.set("LOCAL")
        settings.onboardingSeen.set(onboardingSeen)
        // The rows' status animations repeat without end; Robolectric's own runner would play them frame by frame
        // (each frame moving the clock, slower each frame). Real view animations run only when drawn.
        ShadowView.setUseRealViewAnimations(true)
        // A new process has a new file provider; its path cache is static and names the last test's folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The app's content providers, which Android creates when the app's process starts and Robolectric leaves
        // to the test: among them App Startup's, which initialises WorkManager as the manifest declares.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        beforeEachActivity { activity ->
            // The nav host's controller, as soon as it has its graph (and so the start destination).
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    (f as? NavHostFragment)?.navController?.addOnDestinationChangedListener { _, destination, _ ->
                        destinations.add(app.resources.getResourceEntryName(destination.id))
                    }
                }
            }, false)
        }
    }

    /** Runs [block] for each activity the app creates, before its onCreate. */
    fun beforeEachActivity(block: (Activity) -> Unit) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) = block(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The launcher intent, as the home screen sends it. */
    fun <A : Activity> launch(): ActivityScenario<A> =
        ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /** A PDF shared from another app, as a content URI (here served by the app's own file provider). */
    fun shareIntent(content: ByteArray, name: String = "Geteilt.pdf"): Intent {
        val file = File(app.cacheDir, "shared-${UUID.randomUUID()}/$name").apply { parentFile!!.mkdirs(); writeBytes(content) }
        return Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(app, "de.priraria.steuerscan.provider", file))
    }

    /** Logged in the way the login screen does it: a server login, the login state, the stored credentials. */
    fun logIn(email: String, password: String = "geheim123") {
        val koin = GlobalContext.get()
        val auth = koin.get<IAuthRepository>()
        runBlocking { auth.signIn(email, password) }
        assertTrue(idleUntil { auth.loginResponse.value?.data != null })
        auth.loginComplete()
        auth.storeCredentials(auth.loginResponse.value!!.data!!.currentUserId!!, email, CryptoUtil.encryptString(app, password))
        koin.get<Store<AppState>>().dispatch(OnlineStateActions.LoginFinishedSuccess(email))
    }

    /**
     * The device's network goes [up] (validated internet) or down, reported to ConnectivityManager's callbacks (the
     * app's NetworkStateHelper, the work runtime) as a device does: onAvailable and onCapabilitiesChanged, or onLost.
     */
    fun network(up: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setDefaultNetworkActive(up)
        if (up) shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED).forEach { shadowOf(caps).addCapability(it) }
        })
        idleUntil(500) { false }
    }

    /** Runs the main looper until [done] holds or [timeoutMs] passed (the app's network calls run on other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }
}
