/*
 * Small string utilities: HTML parsing through the Html.fromHtml overload that suits the API
 * level, megabyte formatting with one decimal, and lookup of a string resource by its name.
 */
package de.priraria.steuerscan.tools

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned

class StringHelper {
    companion object {
        fun fromHtml(source: String): Spanned {
            // FROM_HTML_MODE_LEGACY on API 24 and above keeps the line-break behaviour of the
            // older overload.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(source)
            }
        }

        fun formatBytes(bytes: Long): String {
            // String.format uses the default locale, so 1572864 bytes prints as 1.5 or 1,5.
            return String.format("%1\$.1f", bytesToMegabytes(bytes))
        }

        fun getStringResourceByName(context: Context, aString: String): String {
            val packageName = context.packageName
            // getIdentifier returns 0 for an unknown name, and getString then throws
            // Resources.NotFoundException.
            val resId = context.resources.getIdentifier(aString, "string", packageName)
            return context.getString(resId)
        }

        private fun bytesToMegabytes(bytes: Long): Float {
            return (bytes / 1024.0f / 1024.0f)
        }
    }
}
