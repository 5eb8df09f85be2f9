package de.priraria.steuerscan.ui

import de.priraria.common.skipRepeats
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [CrashState]
 *
 */
internal fun Subscription<AppState>.onCrashStateUpdate(): Subscription<CrashState> =
    this.select(CrashStateSelector).skipRepeats()
