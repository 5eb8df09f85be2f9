@file:JvmName("BuhlTooltipKt")

package de.priraria.steuerscan.ui.controls

/** Arrow size in dp, used to position the tooltip next to its anchor. */
const val ARROW_SIZE = 15

/** Message for dismiss the tooltip. */
const val MSG_DISMISS_TOOLTIP = 210
