/*
 * Lets a loading row holder be marked as the first loading item.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

interface IDocumentLoadingViewHolder {
    var fistLoadingItem: Boolean
}
