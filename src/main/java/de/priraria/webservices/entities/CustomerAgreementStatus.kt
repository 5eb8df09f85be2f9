/*
 * States a customer's agreement with a document can be in, as used by AgreementStatus.
 */
package de.priraria.webservices.entities

enum class CustomerAgreementStatus {
    NEVER_AGREED, OLDVERSION_AGREED, AGREED
}
