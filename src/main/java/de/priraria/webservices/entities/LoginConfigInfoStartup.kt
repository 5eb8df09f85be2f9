/*
 * Serializable startup notice; Gson fills info and title from the capitalized JSON keys Info and
 * Title.
 */
package de.priraria.webservices.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginConfigInfoStartup : Serializable {
    @SerializedName("Info")
    val info: String? = null

    @SerializedName("Title")
    val title: String? = null
}
