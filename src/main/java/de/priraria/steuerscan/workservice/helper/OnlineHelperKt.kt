/*
 * Defines the polling interval in milliseconds used by OnlineHelper's wait loops.
 */
@file:JvmName("OnlineHelperKt")

package de.priraria.steuerscan.workservice.helper

const val DELAY = 3000L
