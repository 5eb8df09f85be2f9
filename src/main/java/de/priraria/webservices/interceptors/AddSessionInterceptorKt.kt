/*
 * These are the exact JSON fragments swapped by text replacement to flip validateTicket.
 */
@file:JvmName("AddSessionInterceptorKt")

package de.priraria.webservices.interceptors

const val VALIDATE_TICKET_FALSE: String = "\"validateTicket\":false"

const val VALIDATE_TICKET_TRUE: String = "\"validateTicket\":true"
