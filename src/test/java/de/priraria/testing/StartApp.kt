package de.priraria.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.ui.OnboardingActivity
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
 * writes each screen it settles on to target/start/: a PNG (Robolectric's native graphics) and the view tree as
 * text. Not part of the normal test run (the name matches none of Surefire's test patterns); run it with -Pstart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        val start = AppStart(onboardingSeen = false)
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
                val root = activity.window.decorView
                val tree = StringBuilder("destinations: ${start.destinations.joinToString(" -> ")}\n")
                dump(root, "", tree)
                File(out, "$name.txt").writeText(tree.toString())
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("$name: ${start.destinations.joinToString(" -> ")}; wrote ${File(out, "$name.png").absolutePath}")
            }
        }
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
