/*
 * The fallback membership server, and the registration path appended to whichever server is used.
 */
@file:JvmName("AppConfigKt")

package de.priraria.steuerscan.repository.appconfig

internal const val DEFAULT_MEMBERSHIP_SERVER : String = "https://account.vendor.example"

internal const val REGISTER_PATH = "/steuerscan/android?RegisterOnly=true"
