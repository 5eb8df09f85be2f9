/*
 * Error details that can nest an ErrorResponse status code, plus an ErrorDms enum that maps code
 * strings to known errors.
 */
package de.priraria.webservices.entities

data class ErrorBody(
        var errorType: String? = null,
        var errorCode: String? = null,
        var errorText: String? = null,
        var method: String? = null,
        var api: String? = null,
        var errorResponse: ErrorResponse? = null
) {
    enum class ErrorDms(val errorText: String, val errorCode: String) {
        DOCUMENT_NOT_FOUND("Document not found", "-5"),
        GENERIC_ERROR("Error code we do not know about yet", ""),
        NO_ERROR("no error occured", "0");

        companion object {
            /**
             * Scans the constants in declaration order and returns the first whose code equals the
             * argument, or null; "-5" gives DOCUMENT_NOT_FOUND, and an unlisted code gives null.
             */
            fun valueByErrorCode(errorCode: String): ErrorDms? {
                return values().firstOrNull { it.errorCode == errorCode }
            }
        }
    }
}
