package de.priraria.ui

/**
 * Label texts and disabled opacity for SwitchButton; a null alpha means 0.5.
 */
data class SwitchButtonConfiguration(
    val activeLabel: String?,
    val inactiveLabel: String?,
    val disabledAlpha: Float?
)
