package de.priraria.steuerscan.ui.controls

const val DEPRECATION_MESSAGE = "Use native text inputs for login and password recovery. Then this can be removed"
