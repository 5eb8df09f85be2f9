/*
 * Relays keyboard-hidden events to observers through a LiveData that starts empty and is only ever
 * set to true.
 */
package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent

class KeyboardEventsRepository : IKeyboardEventsRepository, KoinComponent {
    private val _whenKeyboardWasHidden: MutableLiveData<Boolean> = MutableLiveData()
    override val whenKeyboardWasHidden: LiveData<Boolean> = _whenKeyboardWasHidden

    override fun handleKeyboardWasHidden() {
        // LiveData.setValue throws unless it is called on the main thread, so callers of this
        // method must be on it.
        _whenKeyboardWasHidden.value = true
    }
}
