package de.priraria.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.steuerscan.ui.splash.SplashFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the app from its launcher activity against the replacement server. It walks the
 * first screens, a first start (splash, then the onboarding tour) and the next start (splash, then login), and
 * writes the splash and each screen it settles on to target/start/: a PNG (Robolectric's native graphics) and the
 * view tree as text. Not part of the normal test run (the name matches none of Surefire's test patterns); run it with -Pstart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val out = File("target/start").apply { mkdirs() }
    private var splashWritten = 0

    @Test
    fun start() {
        val start = AppStart(onboardingSeen = false)
        // The splash moves on as soon as its view is made, before a frame is drawn: it is drawn here, at its creation.
        start.beforeEachActivity { activity ->
            (activity as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    if (f is SplashFragment && splashWritten++ == 0) write(v, "0-splash", "destinations: splashFragment\n")
                }
            }, true)
        }
        walk(start, "1-first-start")
        // Closing the tour marks it as seen (OnboardingViewModel.navigateNext); the next start goes to login.
        GlobalContext.get().get<ISettingsRepository>().onboardingSeen.set(true)
        walk(start, "2-next-start")
    }

    private fun walk(start: AppStart, name: String) {
        start.destinations.clear()
        start.launch<OnboardingActivity>().use { scenario ->
            val store = GlobalContext.get().get<Store<AppState>>()
            start.idleUntil { start.destinations.size >= 2 && store.state.onlineState?.appConfig?.membershipMode != null }
            scenario.onActivity { activity ->
                write(activity.window.decorView, name, "destinations: ${start.destinations.joinToString(" -> ")}\n")
            }
        }
    }

    /** Writes [view] as $name.png and its view tree as $name.txt; a view not laid out yet gets the screen's size. */
    private fun write(view: View, name: String, header: String) {
        if (view.width == 0) {
            val screen = view.resources.displayMetrics
            view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val tree = StringBuilder(header)
        dump(view, "", tree)
        File(out, "$name.txt").writeText(tree.toString())
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (view.background == null) canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name: ${header.trim()}; wrote ${File(out, "$name.png").absolutePath}")
    }

    private fun dump(view: View, indent: String, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? android.widget.TextView)?.text?.takeIf { it.isNotEmpty() }
        out.append(indent).append(view.javaClass.simpleName)
        if (id != null) out.append(" #").append(id)
        if (text != null) out.append(" \"").append(text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ", out)
    }
}
