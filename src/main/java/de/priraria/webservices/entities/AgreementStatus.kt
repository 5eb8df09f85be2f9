/*
 * Pairs a document type with its agreement status and an optional text.
 */
package de.priraria.webservices.entities

class AgreementStatus(val docType: AgreementDocumentType? = null, val status: CustomerAgreementStatus? = null, val text: String? = null)
