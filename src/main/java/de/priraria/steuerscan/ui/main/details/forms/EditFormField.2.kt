package de.priraria.steuerscan.ui.main.details.forms

/**
 * Public and const, so the compiler inlines 255 at every use site.
 */
const val MAX_CHARS = 255
