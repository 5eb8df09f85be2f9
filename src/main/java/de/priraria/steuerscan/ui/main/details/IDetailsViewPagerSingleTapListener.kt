/*
 * Callback run on a confirmed single tap on a pager image.
 */
package de.priraria.steuerscan.ui.main.details

interface IDetailsViewPagerSingleTapListener {
    fun onClick(): Boolean
}
