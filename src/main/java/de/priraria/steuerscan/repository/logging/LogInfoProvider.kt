/*
 * Holds the fields of one log upload and returns them through the ILogInfoProvider getters. It
 * also builds a text body from whichever optional texts are present. LoggingRepository.getLogInfo
 * fills it in.
 */
package de.priraria.steuerscan.repository.logging

import de.priraria.webservices.services.ILogInfoProvider
import java.io.File

/**
 * Also an IMailInfoProvider, so the repository's cast to that type succeeds for any instance.
 */
class LogInfoProvider(
    private val backendApplicationId: String,
    private val versionName: String,
    private val buhlTicket: String? = null,
    private val message: String? = null,
    private val deviceInfo: String? = null,
    private val zipFile: File? = null,
    private val exceptionMessage: String? = null,
    private val stacktraceString: String? = null,
    private val ticketNamePrefix: String,
) : ILogInfoProvider, IMailInfoProvider {
    override fun getBackendApplicationId(): String {
        return backendApplicationId
    }

    override fun getVersionName(): String {
        return versionName
    }

    override fun getBuhlTicket(): String? {
        return buhlTicket
    }

    override fun getMessage(): String? {
        return message
    }

    override fun getDeviceInfo(): String? {
        return deviceInfo
    }

    override fun getZipFile(): File? {
        return zipFile
    }

    override fun getExceptionMessage(): String? {
        return exceptionMessage
    }

    override fun getStacktraceString(): String? {
        return stacktraceString
    }

    override fun getTicketNamePrefix(): String {
        return ticketNamePrefix
    }

    /**
     * Wraps each non-null text in BEGIN/END markers and concatenates them, in the order device
     * info, message, exception message, stack trace. If all four are null the result is an empty
     * string. For example, a message alone yields exactly one block.
     */
    override fun buildContent(): String {
        return listOf(deviceInfo, message, exceptionMessage, stacktraceString)
            .filterNotNull()
            .map { " --- BEGIN --- \n\n$it\n\n" + " --- END‚ --- \n\n" }
            .fold("") { acc, it -> acc + it }
    }
}
