/*
 * Error messages that the anonymous migration returns alongside a false result.
 */
package de.priraria.steuerscan.workservice.helper

const val ERROR_NO_MIGRATION_NECESSARY = "No data to migrate available"

const val ERROR_FAILED_TO_MIGRATE = "Failed to migrate data"
