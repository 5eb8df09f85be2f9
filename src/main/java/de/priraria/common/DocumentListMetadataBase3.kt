/*
 * Holds a nullable creation date and page count.
 */
package de.priraria.common

import java.util.Date

class DocumentListMetadataBase3 {
    var created: Date? = null
    var pageCount: Int? = null
}
