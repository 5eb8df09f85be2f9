/*
 * Kinds of row separator: none, plain spacing or a month title.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

enum class ItemSeparatorType {
    NONE, SPACING, MONTH
}
