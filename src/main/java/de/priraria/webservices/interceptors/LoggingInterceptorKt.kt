package de.priraria.webservices.interceptors

/**
 * List with words that MUST not be logged
 */
internal val FILTERWORDS = listOf("PIN", "Pin", "userPassword", "Passwort", "Password", "passwort", "password")
