/*
 * Declares a suspend session validity check and a keep-alive start, both returning
 * Resource<Boolean>.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource

interface ISessionHelper {

    suspend fun isSessionValid(): Resource<Boolean>

    suspend fun startKeepAlive(): Resource<Boolean>

}
