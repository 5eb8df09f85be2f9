/*
 * Generic document API reply with an optional numeric code, error body and message.
 */
package de.priraria.common

class DocumentResponse(
    var code : Int? = null,
    var error : DocumentErrorResponseBody? = null,
    var message : String? = null

)
