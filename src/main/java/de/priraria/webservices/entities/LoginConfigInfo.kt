/*
 * Serializable wrapper whose startup field Gson maps from the JSON key Startup.
 */
package de.priraria.webservices.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginConfigInfo : Serializable {
    @SerializedName("Startup")
    val startup: LoginConfigInfoStartup? = null
}
