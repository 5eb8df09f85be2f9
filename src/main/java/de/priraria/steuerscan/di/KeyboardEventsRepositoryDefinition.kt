/*
 * Koin definition that creates the keyboard-events repository, which takes no dependencies, so the
 * scope and parameters go unused.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.IKeyboardEventsRepository
import de.priraria.steuerscan.repository.KeyboardEventsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val KeyboardEventsRepositoryDefinition: Scope.(ParametersHolder) -> IKeyboardEventsRepository = {
    KeyboardEventsRepository()
}
