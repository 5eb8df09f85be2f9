/*
 * Request carrying an optional list of document id strings.
 */
package de.priraria.webservices.entities

class FindExtendDocumentMetaDataRequestData(val docIds: List<String>? = null)
