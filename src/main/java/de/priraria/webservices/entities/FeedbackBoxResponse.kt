/*
 * Read-only response carrying an optional page and status string.
 */
package de.priraria.webservices.entities

class FeedbackBoxResponse {
    val page: Page? = null
    val status: String? = null
}
