package de.priraria.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Starts the app the way its users do: the launcher intent of the package, against the replacement server
 * (LocalServer, selected by the app's own `serverConfig` setting = "LOCAL"). ScanApp has already run (Robolectric
 * creates it before each test). Records every destination the onboarding graph shows.
 */
class AppStart(onboardingSeen: Boolean = false) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val destinations = mutableListOf<String>()

    init {
        LocalServer.port
        val settings = GlobalContext.get().get<ISettingsRepository>()
        settings.serverConfig.set("LOCAL")
        settings.onboardingSeen.set(onboardingSeen)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager?.fragmentFactory = StandInFragmentFactory()
            }

            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity.findViewById<android.view.View>(R.id.nav_host_fragment) == null) return
                activity.findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, _ ->
                    destinations.add(app.resources.getResourceEntryName(destination.id))
                }
            }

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

    /** Runs the main looper until [done] holds or [timeoutMs] passed (the app's network calls run on other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }
}

/** A screen of the graph whose class is not in the build yet stands as an empty Fragment, so navigation can go on. */
class StandInFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
        super.instantiate(classLoader, className)
    } catch (e: Fragment.InstantiationException) {
        Fragment()
    }
}
