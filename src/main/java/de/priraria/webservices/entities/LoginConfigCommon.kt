/*
 * Serializable common login config; Gson reads startupBlocked from the JSON key StartupBlocked,
 * and it defaults to false.
 */
package de.priraria.webservices.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginConfigCommon : Serializable {
    @SerializedName("StartupBlocked")
    val startupBlocked = false
}
