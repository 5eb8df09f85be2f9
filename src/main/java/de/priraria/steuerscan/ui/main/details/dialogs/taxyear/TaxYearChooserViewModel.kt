/*
 * Links the chooser dialog to a TaxYearRepository, which supplies the year list and holds the
 * selection, and to the app's rekotlin Store, which receives state actions. The store is taken
 * from Koin on first use. Each read goes straight to the repository.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.taxyear

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class TaxYearChooserViewModel(
    private val taxYearRepository: TaxYearRepository,
    application: Application
) : AndroidViewModel(application),
    KoinComponent {

    val store by inject<Store<AppState>>()

    val taxYears: ArrayList<TaxYearDescriptor>
        get() = taxYearRepository.getTaxYears()

    var selectedYear: TaxYearDescriptor?
        get() = taxYearRepository.getSelectedYear()
        set(value) {
            taxYearRepository.setSelectedYear(value)
            // Dispatches only for a real change. A null value, or one whose yearValue equals the
            // repository's initialYear, is stored without any action.
            if (value != null && value.yearValue != taxYearRepository.initialYear) {
                store.dispatch(EditDetailStateActions.TaxYearChanged(value))
            }
        }

    fun sendRemoveVerifyIcon() {
        store.dispatch(EditDetailStateActions.TaxYearNotChanged())
    }
}
