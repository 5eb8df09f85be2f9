/*
 * Builds an ACTION_SEND intent that mails a log report. The subject uses the info provider's
 * version name, and the body joins the app name, the version and the provider's content. The
 * provider's zip file is attached through a FileProvider URI when one exists.
 */
package de.priraria.steuerscan.ui.crashreport

import android.app.Application
import android.content.Intent

import androidx.core.content.FileProvider

import de.priraria.steuerscan.R
import de.priraria.steuerscan.repository.logging.IMailInfoProvider

class ReportIntentHelper {

    companion object {
        fun getLogReportIntent(application: Application, infoProvider: IMailInfoProvider): Intent {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val appName = application.getString(R.string.app_name)
            val appVersion = infoProvider.getVersionName()
            val text = infoProvider.buildContent()
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Android Log - " + infoProvider.getVersionName())
            intent.putExtra(Intent.EXTRA_TEXT, "App: $appName" + "\n\n" + "Version: $appVersion" + "\n\n" + text)

            // add zip file
            val zipFile = infoProvider.getZipFile()
            // With no zip file, or a path that no longer exists, the intent still goes out with
            // text only.
            if (zipFile != null && zipFile.exists()) {
                // The authority is the package name plus ".provider" and has to match a
                // FileProvider declared for the app, otherwise getUriForFile fails.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        application, application.packageName + ".provider", zipFile))
            }
            // Lets the receiving app read the attached content URI; the flag is set even when
            // nothing is attached.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            return intent
        }
    }
}
