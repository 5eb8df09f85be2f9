/*
 * Login result gathering the user id, membership and On4u results, and agreement statuses.
 */
package de.priraria.webservices.entities

import com.google.gson.annotations.SerializedName

class LoginResponse {
    var agreementStatusList: Array<AgreementStatus>? = null
    var currentUserId: String? = null
    var membershipResult: MembershipResult? = null
    var on4uResult: On4uResult? = null

    /**
     * Gson accepts either userMail or userEmail as the JSON key.
     */
    @SerializedName(value = "userMail", alternate = ["userEmail"])
    var userMail: String? = null
    var steuerBoxState: SteuerBoxState = SteuerBoxState.UNDEFINED
}
