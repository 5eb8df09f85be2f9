/*
 * Supplies the parts of a log report for ILogService.sendLogs: text content, version, device and
 * exception details, the ticket, identifiers and an optional zip file.
 */
package de.priraria.webservices.services

import java.io.File

interface ILogInfoProvider {
    fun buildContent(): String
    fun getVersionName(): String
    fun getDeviceInfo(): String?
    fun getMessage(): String?
    fun getBuhlTicket(): String?
    fun getTicketNamePrefix(): String
    fun getStacktraceString(): String?
    fun getExceptionMessage(): String?
    fun getZipFile(): File?
    fun getBackendApplicationId(): String
}
