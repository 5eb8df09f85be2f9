/*
 * Counts down once from seconds to 0 in one-second steps in the given scope, publishing each value
 * through timerStateFlow. A countdown that ends normally sets wasCompleted, and after that every
 * start does nothing.
 */
package de.priraria.scanner.camera.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class OneTimerFlowTimer(
    private val timerScope: CoroutineScope,
    val seconds: Int
) {

    var wasCompleted: Boolean = false
        private set
    private var job: Job? = null
    private val _timerStateFlow = MutableStateFlow(seconds)
    val timerStateFlow: StateFlow<Int> = _timerStateFlow

    fun toggleTime() {
        if (job == null) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    /**
     * Once a countdown has completed, this only cancels and does not restart.
     */
    fun resetTimer() {
        stopTimer()
        startTimer()
    }

    fun startTimer(): Boolean {
        // Starts only if no countdown has finished and none is running.
        if (!wasCompleted && job == null) {
            Timber.tag("SCANNER_SNACK").d("startTimer $seconds")
            job = timerScope.launch {
                initTimer(seconds)
                    .onEach {
                        // Each value waits a second before it is collected, so 0 arrives after
                        // seconds + 1 seconds.
                        delay(1000)
                        Timber.tag("SCANNER_SNACK").d("FlowTimer delay")
                    }
                    .onCompletion { cause ->
                        Timber.tag("SCANNER_SNACK").d("FlowTimer onCompletion")
                        // The cause is non-null when stopTimer cancels, so a stopped timer keeps
                        // its last count and is not marked complete.
                        if (cause == null) {
                            _timerStateFlow.emit(0)
                            wasCompleted = true
                        }
                    }
                    .onStart { }
                    .collect {
                        Timber.tag("SCANNER_SNACK").d("FlowTimer collect $it")
                        _timerStateFlow.emit(it)
                    }
            }
        }
        // wasCompleted is set asynchronously, so a call that has just launched the countdown
        // returns false.
        return wasCompleted
    }

    fun stopTimer() {
        job?.cancel()
        job = null
    }

    private fun initTimer(seconds: Int): Flow<Int> {
        return (seconds downTo 0).asFlow()
    }
}
