/*
 * Enumerates the agreement document kinds that AgreementStatus entries refer to through docType.
 */
package de.priraria.webservices.entities

enum class AgreementDocumentType {
    DATENSCHUTZ, GOOGLE_MAPS, NO_TRACKING, UNKNOWN, AVV, DES_LERNFEEDBACK;
}
