/*
 * Declares a suspend verification of one document by id, returning Resource<Boolean>.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource

interface IVerificationHelper {

    suspend fun verifyDocument(documentId: String): Resource<Boolean>

}
