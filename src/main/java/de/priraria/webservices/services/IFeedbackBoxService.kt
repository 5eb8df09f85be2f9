/*
 * Suspends while fetching feedback box content as a response object.
 */
package de.priraria.webservices.services

import de.priraria.webservices.entities.FeedbackBoxResponse

interface IFeedbackBoxService {
    suspend fun getFeedbackBox(): FeedbackBoxResponse
}
