/*
 * Default minimum interval in milliseconds between calls accepted by Debounce.
 */
package de.priraria.scanner.core.utils

const val MIN_TIME_ELAPSED = 600L
