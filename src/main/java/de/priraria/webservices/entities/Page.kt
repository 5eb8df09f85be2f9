package de.priraria.webservices.entities

/**
 * Part of the feedback box answer; none of its fields are read.
 */
class Page
