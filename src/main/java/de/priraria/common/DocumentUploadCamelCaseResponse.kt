/*
 * Carries a nullable status code, trace id and document id.
 */
package de.priraria.common

data class DocumentUploadCamelCaseResponse(var StatusCode: Int? = null, var TraceId: String? = null, var DocId: String? = null)
