/*
 * Provides a shared function object whose invocation does nothing.
 */
package de.priraria.scanner.camera

object TimerSnackbarNoAction : () -> Unit {
    override fun invoke() {
    }
}
