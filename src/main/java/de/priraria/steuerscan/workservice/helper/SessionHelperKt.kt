/*
 * Retry delays for session extension after success or failure, and for keep-alive.
 */
@file:JvmName("SessionHelperKt")

package de.priraria.steuerscan.workservice.helper

internal const val SESSION_EXTEND_SUCCESS_RETRY_TIME = 1200000L
internal const val SESSION_EXTEND_FAIL_RETRY_TIME = 5000L
internal const val KEEP_ALIVE_RETRY_TIME = 305000L
