/*
 * Wraps an optional numeric status code, referenced from ErrorBody.errorResponse.
 */
package de.priraria.webservices.entities

class ErrorResponse {
    var statusCode: Int? = null
}
