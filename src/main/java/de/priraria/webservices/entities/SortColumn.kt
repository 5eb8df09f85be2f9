/*
 * Pairs an order-by column with an ascending flag, both nullable.
 */
package de.priraria.webservices.entities

import androidx.annotation.Keep

@Keep
data class SortColumn(var orderBy: String? = null, var asc: Boolean? = null)
