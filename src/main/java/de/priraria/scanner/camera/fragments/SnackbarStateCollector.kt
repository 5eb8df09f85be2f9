/*
 * Forwards each snackbar state emitted by a flow to the fragment's handleSnackbar, in emission
 * order.
 */
package de.priraria.scanner.camera.fragments

import de.priraria.scanner.camera.views.BscSnackbarState

import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarStateCollector(
    private val fragment: AbstractCameraFragment,
) : FlowCollector<BscSnackbarState> {
    override suspend fun emit(value: BscSnackbarState) = fragment.handleSnackbar(value)
}
