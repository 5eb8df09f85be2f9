/*
 * Forces the app's resources to German whatever the device language is. setLanguage chooses the
 * path by API level. From Android N on, it returns a new configuration context with a single-entry
 * LocaleList. Before N, it sets the JVM default locale, updates the given context's resources in
 * place and returns that same context.
 */
package de.priraria.steuerscan.tools

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import org.koin.core.component.KoinComponent
import java.util.Locale

class LanguageHelper {
    companion object : KoinComponent {
        private const val DESIGNED_LANGUAGE = "de"

        fun onAttach(context: Context): Context {
            return setLanguage(context)
        }

        fun setLanguage(context: Context): Context {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                updateResources(context, DESIGNED_LANGUAGE)
            } else updateResourcesLegacy(context, DESIGNED_LANGUAGE)
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun updateResources(context: Context, language: String): Context {
            val locale = Locale(language)
            val configuration = context.resources.configuration
            configuration.setLocales(LocaleList(locale))
            // The German resources come through the returned context, so callers must use it
            // instead of the one passed in.
            return context.createConfigurationContext(configuration)
        }

        private fun updateResourcesLegacy(context: Context, language: String): Context {
            val locale = Locale(language)
            // This also changes the process-wide default locale used by locale-sensitive APIs, not
            // only this context's resources.
            Locale.setDefault(locale)

            val resources: Resources = context.resources

            val configuration = resources.configuration
            configuration.locale = locale

            resources.updateConfiguration(configuration, resources.displayMetrics)

            return context
        }
    }
}
