package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState

/**
 * Picks one part [S] of the [AppState] for a store subscription.
 */
internal interface StateSelectorType<S> : (AppState) -> S

/**
 * Tells whether two values of a store subscription count as the same (true skips the update).
 */
internal interface StateComparerType<S> : (S?, S?) -> Boolean

/**
 * Gives a fixed answer for the app bar configuration.
 */
internal interface NavigationComparer : () -> Boolean
