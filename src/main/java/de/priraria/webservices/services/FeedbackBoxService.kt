package de.priraria.webservices.services

import de.priraria.common.logOpInfo
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.entities.FeedbackBoxResponse
import timber.log.Timber

/**
 * Fetches the feedback box and never throws to its caller. An unsuccessful response or any
 * exception yields a default FeedbackBoxResponse instead.
 */
class FeedbackBoxService(private val webServices: IWebServiceUtil) : IFeedbackBoxService {

    override suspend fun getFeedbackBox(): FeedbackBoxResponse {
        try {
            logOpInfo("${javaClass.simpleName}.getFeedbackBox()", "REQUEST")
            val getFeedbackBoxBanking = webServices.feedbackBoxEndpoints.getFeedbackBoxBanking()
            val getFeedbackBoxAsync = getFeedbackBoxBanking
            logOpInfo(
                "${javaClass.simpleName}.getFeedbackBox()",
                "RESPONSE - isSuccessful = ${getFeedbackBoxAsync.isSuccessful} - status = ${getFeedbackBoxAsync.body()?.status}"
            )
            return if (getFeedbackBoxAsync.isSuccessful)
                // A successful response with no body makes this cast throw, and the catch below
                // turns that into a default response as well.
                getFeedbackBoxAsync.body() as FeedbackBoxResponse
            else {
                FeedbackBoxResponse()
            }
        } catch (e: Exception) {
            Timber.d(e)
            return FeedbackBoxResponse()
        }
    }
}
