/*
 * Amount formatting limits: exactly two fraction digits and at most seven integer digits.
 */
package de.priraria.steuerscan.ui.main.details.forms

const val DECIMAL_NUMBERS = 2
const val MAX_INTERGER_NUMBERS = 7
