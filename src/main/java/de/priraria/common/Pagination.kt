package de.priraria.common

/**
 * Paging block of the old find answer; none of its fields are read.
 */
class Pagination
