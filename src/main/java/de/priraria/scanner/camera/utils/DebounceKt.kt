@file:JvmName("DebounceKt")

package de.priraria.scanner.camera.utils

/**
 * Default debounce time for buttons, in milliseconds.
 */
const val MIN_TIME_ELAPSED = 600L

/**
 * Debounce time related to button visibility, in milliseconds.
 */
const val MIN_TIME_ELAPSED_BUTTON_VISIBILITY = 3000L

/**
 * Debounce time for a shown Snackbar, in milliseconds.
 */
const val MIN_TIME_ELAPSED_SNACKBAR = 650L
