/*
 * Error response data class whose fields all default to null, with error carrying the nested
 * ErrorBody details.
 */
package de.priraria.webservices.entities

data class BuhlErrorResponse(
        var code: Int? = null,
        var info: String? = null,
        var error: ErrorBody? = null,
        var errorReference: String? = null,
        var message: String? = null
)
