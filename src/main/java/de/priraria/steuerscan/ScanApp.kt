/*
 * Sets up the process at start. Koin is started first because every inject call after it resolves
 * from those modules. Then logging is set up, the crash handler is installed and a lifecycle
 * callback is registered. The locale is applied through LanguageHelper when the base context is
 * attached and again on every configuration change. Only OnboardingActivity starts trigger the
 * root warning check.
 */
package de.priraria.steuerscan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity

import de.priraria.common.ApplicationLifecycleHandler
import de.priraria.common.IApplicationLifecycleCallbacks
import de.priraria.steuerscan.di.getKoinModules
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.tools.LanguageHelper
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.steuerscan.ui.RootWarningHandler

import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import timber.log.Timber

/**
 * Application class for Android.
 *
 * @see android.app.Application
 */
@Suppress("LeakingThis")
open class ScanApp : Application() {

  override fun onCreate() {
    super.onCreate()

    startKoin {
      androidContext(this@ScanApp)
      modules(getKoinModules())
    }

    // initialize and start logging repository
    val loggingRepository: ILoggingRepository by inject()
    loggingRepository.setup()

    // setup uncaught exception handler
    try {
      // If resolving or installing the handler throws, the error is logged and startup continues
      // with whatever default handler was already set.
      val crashReportExceptionHandler: Thread.UncaughtExceptionHandler by inject()
      Thread.setDefaultUncaughtExceptionHandler(crashReportExceptionHandler)
    } catch (e: Exception) {
      Timber.e(e)
    }

    val applicationLifecycleHandler: ApplicationLifecycleHandler by inject()
    applicationLifecycleHandler.registerApplicationLifecycleCallbacks(object : IApplicationLifecycleCallbacks {
      override fun onApplicationStarted(activity: Activity) {
        // Other activities that reach the started state are ignored.
        if (activity is OnboardingActivity)
          doStartupChecks(activity)
      }
    })

    LanguageHelper.setLanguage(this)
  }


  override fun attachBaseContext(base: Context) {
    // The base context is wrapped before Application stores it, so resources loaded later follow
    // the chosen language.
    super.attachBaseContext(LanguageHelper.onAttach(base))
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    LanguageHelper.onAttach(this)
  }

  /**
   * Runs the root warning check for the given activity.
   *
   * @param activity - current activity
   */
  fun doStartupChecks(activity: Activity) {
    // The cast throws ClassCastException for any Activity that is not an AppCompatActivity.
    RootWarningHandler(this).performCheck(activity as AppCompatActivity)
  }
}
