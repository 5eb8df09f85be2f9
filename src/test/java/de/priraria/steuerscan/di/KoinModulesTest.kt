/*
 * Builds a separate Koin application from getKoinModules, with the Robolectric application as
 * Android context, and runs Koin's checkModules over it, giving the parameters that three view
 * models take when a screen creates them.
 */
package de.priraria.steuerscan.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.ui.legal.LegalViewModel
import de.priraria.steuerscan.ui.main.details.DetailsViewModel
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearChooserViewModel
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.test.check.checkModules
import org.robolectric.RobolectricTestRunner

/** Every definition of the app's Koin modules resolves with the app's context (Koin's module check). */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    @Test
    fun everyDefinitionResolves() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // koinApplication builds an instance that is not registered as the global context, so this
        // test needs no stopKoin.
        koinApplication {
            androidContext(app)
            modules(getKoinModules())
        }.checkModules {
            // The parameters the screens pass to these view models.
            withParameter<LegalViewModel> { "kontakt-scan" }
            withParameter<TaxYearChooserViewModel> { TaxYearRepository() }
            // The proxy implements IDocumentWithFields and returns null for every call; a call to
            // a method with a primitive return type would throw on that null.
            withParameter<DetailsViewModel> { java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDocumentWithFields::class.java)) { _, _, _ -> null } }
        }
    }
}
