package de.priraria.webservices.entities

/**
 * Part of the login answer; none of its fields are read.
 */
class On4uResult
