/*
 * Separator control for processed-document rows: spacing, or showing or hiding a month title.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

interface IDocumentProcessedViewHolder {
    fun showSpacing()
    fun showMonthTitle()
    fun hideMonthTitle()
}
