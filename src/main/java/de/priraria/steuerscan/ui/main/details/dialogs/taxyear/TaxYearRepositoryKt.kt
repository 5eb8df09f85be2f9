/*
 * Shared year constants: the all-years marker, the undefined marker and the year bounds.
 */
@file:JvmName("TaxYearRepositoryKt")

package de.priraria.steuerscan.ui.main.details.dialogs.taxyear

const val ALL_TAX_YEARS_VALUE: Int = 0
const val UNDEFINED_YEAR: Int = -1
const val VALID_YEAR_ABSOLUTE_MINIMUM: Int = 1950
const val VALID_YEAR_MINIMUM: Int = 2017
