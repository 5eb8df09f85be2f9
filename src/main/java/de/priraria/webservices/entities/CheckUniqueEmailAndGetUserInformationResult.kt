/*
 * Bundles two membership results: the unique-email check and the user-information lookup by email.
 */
package de.priraria.webservices.entities

class CheckUniqueEmailAndGetUserInformationResult {
    var checkMembershipUniqueEmailResult: MembershipResult? = null
    var userInformationByEmailResult: MembershipResult? = null
}
