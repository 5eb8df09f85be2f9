package de.priraria.webservices

/**
 * Not declared as a fun interface, so Kotlin callers implement it with an object, not a lambda.
 */
interface OnConnectionTimeoutListener {

    /*********** Triggered when connection timeout occurred ****/
    fun onConnectionTimeout()
}
