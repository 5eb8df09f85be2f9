/*
 * Links the reset screen to the auth repository. recoverPassword starts a request, and its outcome
 * arrives through the repository's LiveData, which getPasswordRecoverResource exposes.
 */
package de.priraria.steuerscan.ui.login.passwordreset

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import de.priraria.common.Resource
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.webservices.entities.MembershipResult

class PasswordResetViewModel(private val authRepository: IAuthRepository, application: Application) : AndroidViewModel(application) {

    // fetched from the repository on first access, then reused
    private var _passwordRecoverResource: LiveData<Resource<MembershipResult>>? = null

    /**
     * The repository property is read on the first call and cached, so every later call returns
     * the same LiveData object.
     */
    fun getPasswordRecoverResource(): LiveData<Resource<MembershipResult>> = _passwordRecoverResource ?: authRepository.passwordRecoveryResult.also {
        _passwordRecoverResource = it
    }

    /**
     * Returns nothing; the outcome is delivered only through the LiveData from
     * getPasswordRecoverResource.
     */
    fun recoverPassword(username: String) {
        authRepository.recoverPassword(username)
    }
}
