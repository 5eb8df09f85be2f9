/*
 * Maps each analyser state in the flow to a snackbar state, records it on the model as the last
 * state and sends it into the producer scope. Collecting a StateFlow never completes, so this
 * suspends until the caller's coroutine is cancelled.
 */
package de.priraria.scanner.camera

import de.priraria.scanner.camera.views.BscAnalyserState
import de.priraria.scanner.camera.views.BscSnackbarState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.StateFlow

suspend fun collectAnalyserStatesToSnackbar(
    state: StateFlow<BscAnalyserState>,
    model: ScannerViewModel,
    producerScope: ProducerScope<BscSnackbarState>
) {
    state.collect {
        // When auto mode is off, every analyser state becomes NONE_STOP_TIMER_IMMEDIATELY.
        val snackbarState = if (model.modeAutoActive) {
            when (it) {
                // Both hint states yield NONE while the review is visible, so no hint is shown
                // over it.
                BscAnalyserState.START_TIMER_MANUAL_HINT -> if (model.reviewVisible) BscSnackbarState.NONE else BscSnackbarState.SHOW_TAKE_MANUEL
                BscAnalyserState.STOP_TIMER_DISMISS_ANGLE -> BscSnackbarState.DISMISS_ANGLE
                BscAnalyserState.DISMISS_HINT -> BscSnackbarState.NONE
                BscAnalyserState.ANGLE_HINT -> if (model.reviewVisible) BscSnackbarState.NONE else BscSnackbarState.SHOW_WRONG_ANGLE
                BscAnalyserState.STOP_TIMER_DISMISS_IMMEDIATELY -> BscSnackbarState.NONE_STOP_TIMER_IMMEDIATELY
            }
        } else {
            BscSnackbarState.NONE_STOP_TIMER_IMMEDIATELY
        }
        // The model is updated before send, which may suspend until the channel accepts the value.
        model.snackbarLastState = snackbarState
        producerScope.send(snackbarState)
    }
}
