/*
 * Top of the login config tree: Common holds the startup-blocked flag, and Infos holds the startup
 * notice.
 */
package de.priraria.webservices.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginConfigResponse : Serializable {
    @SerializedName("Common")
    val common: LoginConfigCommon? = null

    @SerializedName("Infos")
    val info: LoginConfigInfo? = null
}
