/*
 * Emits a single NONE snackbar state into the given flow collector.
 */
package de.priraria.scanner.camera

import de.priraria.scanner.camera.views.BscSnackbarState
import kotlinx.coroutines.flow.FlowCollector

suspend fun emitNoneSnackbarState(collector: FlowCollector<BscSnackbarState>) {
    collector.emit(
        BscSnackbarState.NONE
    )
}
