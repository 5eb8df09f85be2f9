/*
 * An absolute path template: the leading slash resolves it from the host root, and each call fills
 * {page}.
 */
package de.priraria.webservices.endpoints

const val STATIC_PAGE_LEGAL = "/steuer/{page}/"
