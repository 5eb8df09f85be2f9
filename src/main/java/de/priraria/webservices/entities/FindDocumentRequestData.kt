/*
 * Document search request with a term, paging by skip count and max items, a single sort column
 * and a search type.
 */
package de.priraria.webservices.entities

@Deprecated(message = "Needs to be deleted after we get a usable traceId from the server")
class FindDocumentRequestData(val term: String? = null, val skipCount: Int? = null, val maxItems: Int? = null, val sortColumns: SortColumn? = null, val searchType: String? = null)
