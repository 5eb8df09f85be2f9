package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData

/**
 * Repository to communicate with the active fragment.
 * Listen whenKeyboardWasHidden for when the keyboard is hidden.
 */
interface IKeyboardEventsRepository {
    /**
     * Emits true each time the keyboard is hidden.
     */
    val whenKeyboardWasHidden: LiveData<Boolean>

    fun handleKeyboardWasHidden()
}
