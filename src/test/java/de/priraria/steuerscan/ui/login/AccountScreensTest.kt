package de.priraria.steuerscan.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.testing.AppStart
import de.priraria.testing.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The account jobs of the login screen, each from the launcher activity against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private lateinit var start: AppStart

    private fun launch(intent: Intent? = null): ActivityScenario<OnboardingActivity> {
        start = AppStart(onboardingSeen = true)
        val scenario = if (intent == null) start.launch<OnboardingActivity>() else ActivityScenario.launch(intent)
        assertTrue(start.idleUntil { "loginFragment" in start.destinations || intent != null })
        return scenario
    }

    private fun ActivityScenario<OnboardingActivity>.activity(): FragmentActivity {
        var a: FragmentActivity? = null
        onActivity { a = it }
        return a!!
    }

    private fun FragmentActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun <V : View> FragmentActivity.find(id: Int): V = screen()!!.requireView().findViewById(id)

    /** Types into the field's text input, as the keyboard does. */
    private fun FragmentActivity.type(id: Int, text: String) {
        editText(find(id))!!.setText(text)
        start.idleUntil { true }
    }

    private fun editText(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private fun FragmentActivity.click(id: Int) {
        val button = find<View>(id)
        assertTrue("button enabled", start.idleUntil { button.isEnabled })
        button.performClick()
    }

    /** Every dialog shown by a fragment of the activity. */
    private fun dialogs(fm: FragmentManager): List<DialogFragment> =
        fm.fragments.flatMap { listOfNotNull(it as? DialogFragment) + dialogs(it.childFragmentManager) }

    private fun texts(v: View?): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun FragmentActivity.dialogShows(text: String) = start.idleUntil {
        dialogs(supportFragmentManager).any { d -> d.isAdded && texts(d.view).any { text in it } }
    }

    private fun FragmentActivity.startedMainActivity(): Intent? {
        var started: Intent? = null
        start.idleUntil {
            started = shadowOf(this).nextStartedActivity
            started?.component?.className == "de.priraria.steuerscan.ui.MainActivity"
        }
        return started
    }

    private fun post(call: String, vararg form: Pair<String, String>): HttpURLConnection =
        (URL("http://127.0.0.1:${LocalServer.port}/cluster/v1/rest/membership/$call").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
            assertEquals(200, responseCode)
        }

    private fun account(email: String, password: String = "Geheim-123") {
        post("registerUser", "userEmail" to email, "userPassword" to password).inputStream.close()
    }

    private fun FragmentActivity.logIn(email: String, password: String) {
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        click(R.id.btn_login)
    }

    @Test
    fun logInWithEmailAndPasswordAndSeeTheErrorForAWrongPassword() {
        account("anna@example.org")
        launch().use { scenario ->
            val activity = scenario.activity()
            activity.logIn("anna@example.org", "falsch")
            assertTrue(activity.dialogShows(activity.getString(R.string.login_dialog_account_error_text)))
            activity.logIn("anna@example.org", "Geheim-123")
            val main = activity.startedMainActivity()!!
            assertEquals(null, main.getStringExtra("de.priraria.steuerscan.tools.openWithCamera"))
        }
    }
}
