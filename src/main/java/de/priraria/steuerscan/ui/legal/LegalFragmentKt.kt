/*
 * Argument key and page ids shared by the legal screen's fragment, arguments and directions.
 */
@file:JvmName("LegalFragmentKt")

package de.priraria.steuerscan.ui.legal

const val LEGAL_PAGE_ARGUMENT_KEY = "pageId"

const val LEGAL_PAGE_AGB = "nutzungsbedingungen-scan"

const val LEGAL_PAGE_DATENSCHUTZ = "datenschutz-scan"

const val LEGAL_PAGE_KONTAKT = "kontakt-scan"
