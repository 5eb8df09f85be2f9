package de.priraria.scanner.camera.utils

import timber.log.Timber

/**
 * this is used to debounce in globalListeners
 * allows to specify the debounce time
 *
 * the timer starts on creation, so shouldProceed is false until minElapsedMillis have passed
 */
class Debounce(private val minElapsedMillis: Long = MIN_TIME_ELAPSED) {
  private var lastClickMillis: Long = 0L

  init { lastClickMillis = System.currentTimeMillis() }

  val shouldProceed: Boolean
    get() {
      val now = System.currentTimeMillis()
      // The check is inclusive, so a call exactly minElapsedMillis later passes.
      val proceed = (now - lastClickMillis) >= minElapsedMillis
      // Only a passing call restarts the timer, so blocked calls do not extend the wait.
      if (proceed) lastClickMillis = now
      return proceed
    }

  // reset the timer so the next click passes
  fun resetLastClickMillis() {
    // Elapsed then equals minElapsedMillis exactly, which passes the inclusive check.
    lastClickMillis = System.currentTimeMillis() - minElapsedMillis
  }

  val remainingMillis: Long
    get() {
      val elapsedMillis = System.currentTimeMillis() - lastClickMillis
      Timber.tag("Debounce").d("elapsedMillis $elapsedMillis, remainingMillis: ${minElapsedMillis - elapsedMillis}")
      // return how long we have to wait before we can do the next thing
      return if (elapsedMillis >= minElapsedMillis) 0L else (minElapsedMillis - elapsedMillis)
    }

  // restart the timer from now
  fun updateLastClickMillis() {
    lastClickMillis = System.currentTimeMillis()
  }

  // for tests only
  fun testSetLastClickMillis(lastClickMillis: Long) { this.lastClickMillis = lastClickMillis }
}
