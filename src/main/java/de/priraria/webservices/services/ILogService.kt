/*
 * Sends the logs gathered from a provider and reports the outcome through whenSendLogResponse.
 */
package de.priraria.webservices.services

import androidx.lifecycle.LiveData
import de.priraria.common.Resource

interface ILogService {
    val whenSendLogResponse: LiveData<Resource<String>>
    fun sendLogs(logInfoProvider: ILogInfoProvider)
}
