/*
 * Millisecond thresholds for debouncing; MIN_TIME_ELAPSED is the default window of Debounce.
 */
@file:JvmName("DebounceKt")

package de.priraria.steuerscan.tools

const val MIN_TIME_ELAPSED = 600L
const val MIN_TIME_ELAPSED_SNACKBAR = 650L
const val MIN_TIME_ELAPSED_BUTTON_VISIBILITY = 3000L
