/*
 * Logs through Timber under the tag BHLOP. Info logs at verbose level; the two-argument form adds
 * its tag after a space.
 */
package de.priraria.common

import timber.log.Timber

fun logOpInfo(message: String) = Timber.tag("BHLOP").v(message)

fun logOpInfo(tag: String, message: String) = Timber.tag("BHLOP $tag").v(message)

fun logOpError(message: String) = Timber.tag("BHLOP").e(message)

/**
 * This overload logs the exception at error level.
 */
fun logOpInfo(exception: Exception) = Timber.tag("BHLOP").e(exception)
