/*
 * Combines a membership result with the user's list of agreement statuses, both nullable.
 */
package de.priraria.webservices.entities

class GetUserAgreementsResult {
    var membershipResult: MembershipResult? = null
    var agreementStatusList: List<AgreementStatus>? = null
}
