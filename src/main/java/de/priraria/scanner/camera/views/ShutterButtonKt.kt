/*
 * Shared timing constants in milliseconds; the fast one is simulateClick's default delay.
 */
@file:JvmName("ShutterButtonKt")

package de.priraria.scanner.camera.views

const val ANIMATION_FAST_MILLIS = 50L
const val ANIMATION_SLOW_MILLIS = 100L
