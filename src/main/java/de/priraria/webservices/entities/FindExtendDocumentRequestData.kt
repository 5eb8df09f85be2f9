/*
 * Search request with a term, a search type and an array of sort columns, but no paging fields.
 */
package de.priraria.webservices.entities

class FindExtendDocumentRequestData(val term: String? = null, val sortColumns: Array<SortColumn>? = null, val searchType: String? = null)
