/*
 * Serializable data record holding an id, a nullable name and a nullable parentId, with traceId
 * defaulting to 0.
 */
package de.priraria.steuerscan.db.entities

import java.io.Serializable

data class Category(
    val traceId: Long = 0,
    val id: Int,
    val name: String?,
    val parentId: Int?
) : Serializable
