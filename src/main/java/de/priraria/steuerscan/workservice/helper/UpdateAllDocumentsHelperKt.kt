/*
 * Holds the relative path of the categories JSON asset.
 */
@file:JvmName("UpdateAllDocumentsHelperKt")

package de.priraria.steuerscan.workservice.helper

internal const val ASSET_OFFLINE_CATEGORY = "category/categories.json"
