/*
 * Fetches banking feedback-box data as JSON. The leading slash makes the path resolve from the
 * base URL's host root.
 */
package de.priraria.webservices.endpoints

import de.priraria.webservices.entities.FeedbackBoxResponse

import retrofit2.Response
import retrofit2.http.GET

const val FEEDBACK_BOX_BANKING = "/steuer-web/feedback-box-banking/?json=1"

interface FeedbackBoxEndpoints {
    @GET(FEEDBACK_BOX_BANKING)
    suspend fun getFeedbackBoxBanking(): Response<FeedbackBoxResponse?>
}
