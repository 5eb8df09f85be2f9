/*
 * Holds a membership call's outcome: a success flag, a return code string, a wait time in seconds
 * and a buhlTicket. The nested enum ties each named outcome to its exact code string, such as
 * USER_NOT_FOUND to "user-not-found".
 */
package de.priraria.webservices.entities

import androidx.annotation.Keep

@Keep
class MembershipResult {

    var result: Boolean = false
    var membershipReturnCode: String? = null
    var waitSeconds = 0
    var buhlTicket: String? = null

    companion object {
        enum class MembershipReturnValues(val code: String) {
            OK("ok"), USER_NOT_FOUND("user-not-found"), NOT_APPROVED("user-not-approved"), WRONG_PASSWORD("wrong-password-wait"), WRONG_TOKEN(
                "wrong-twofactor-token-wait"
            ),
            INVALID_CREDENTIALS("invalid-user-credential"), TWO_FACTOR_AUTHENTICATION("twofactorauthentication-failed"), EMAIL_BLOCKED(
                "email-blocked"
            ),
            EMAIL_ALREADY_EXISTS("email-already-exist")
        }
    }
}
