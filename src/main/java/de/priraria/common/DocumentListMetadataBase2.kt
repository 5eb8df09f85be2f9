/*
 * Holds the creation date of a listed document, which is null when absent.
 */
package de.priraria.common

import java.util.Date

class DocumentListMetadataBase2 {
    var dateCreate: Date? = null
}
