/*
 * Five upload-progress constants, running from NOT_STARTED to SUCCESS or FAIL.
 */
package de.priraria.steuerscan.db.entities

enum class DocumentUploadStatus {
    NOT_STARTED, STARTED, RUNNING, SUCCESS, FAIL
}
