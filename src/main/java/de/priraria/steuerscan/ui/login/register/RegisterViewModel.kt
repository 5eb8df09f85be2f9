/*
 * Validates registration input and hands sign-up to the auth repository, publishing email and
 * password error states through two LiveData fields. Email checks run locally and can also start a
 * background server uniqueness check whose result later overwrites liveMailError. Password checks
 * write livePwError synchronously, so whichever check runs last decides its value.
 * emailAndPwsAreValid runs all three checks without the server call and combines their results.
 */
package de.priraria.steuerscan.ui.login.register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.priraria.common.logOpError
import de.priraria.steuerscan.extensions.isEmailAddress
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.webservices.entities.MembershipResult
import de.priraria.webservices.entities.MembershipResult.Companion.MembershipReturnValues.EMAIL_BLOCKED
import de.priraria.webservices.entities.MembershipResult.Companion.MembershipReturnValues.OK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterViewModel(
    private val authRepository: IAuthRepository,
    application: Application
) : AndroidViewModel(application) {

    val liveMailError = MutableLiveData<EmailErrorType>(EmailErrorType.NONE)
    val livePwError = MutableLiveData<PasswordErrorType>(PasswordErrorType.NONE)

    /**
     * Logs failures that escape a launched coroutine, such as from the server email check, which
     * has no try/catch of its own.
     */
    val handler = CoroutineExceptionHandler { exceptionContext, exception ->
        logOpError("RegisterViewModel: Network caught $exception")
    }

    fun signUp(
        username: String,
        password: String,
        completion: (MembershipResult?) -> Unit
    ) {
        // Runs on the IO dispatcher, so completion may be invoked off the main thread. Any
        // exception from the repository is reported as a null result.
        viewModelScope.launch(Dispatchers.IO + handler) {
            try {
                authRepository.signUp(username, password, completion)
            } catch (e: Exception) {
                completion(null)
            }
        }
    }

    /**
     * Returns only the local verdict. When the server check runs, NONE is returned at once and
     * liveMailError may later change to EMAIL_BLOCKED or EMAIL_IN_USE.
     */
    fun checkEmailValidation(
        text: String,
        withServerCheck: Boolean = true
    ): EmailErrorType = when {
        text.isEmpty() -> {
            liveMailError.postValue(EmailErrorType.EMAIL_EMPTY)
            EmailErrorType.EMAIL_EMPTY
        }
        !text.isEmailAddress() -> {
            liveMailError.postValue(EmailErrorType.EMAIL_INVALID)
            EmailErrorType.EMAIL_INVALID
        }
        text.isEmailAddress() -> {
            if (withServerCheck) {
                viewModelScope.launch(Dispatchers.IO + handler) {
                    val response = authRepository.checkUniqueEmail(text)
                    if (response.isSuccessful) {
                        // EMAIL_BLOCKED maps to EMAIL_BLOCKED and OK maps to EMAIL_IN_USE. Any
                        // other code, or a missing body, clears the error.
                        when (response.body()?.checkMembershipUniqueEmailResult?.membershipReturnCode) {
                            EMAIL_BLOCKED.code ->
                                withContext(Dispatchers.Main) {
                                    liveMailError.postValue(EmailErrorType.EMAIL_BLOCKED)
                                }
                            OK.code ->
                                withContext(Dispatchers.Main) {
                                    liveMailError.postValue(EmailErrorType.EMAIL_IN_USE)
                                }
                            else ->
                                liveMailError.postValue(EmailErrorType.NONE)
                        }
                    } else {
                        liveMailError.postValue(EmailErrorType.NONE)
                    }
                }
            }
            // This NONE is posted immediately, and a later post from the server check replaces it.
            liveMailError.postValue(EmailErrorType.NONE)
            EmailErrorType.NONE
        }
        else -> {
            liveMailError.postValue(EmailErrorType.NONE)
            EmailErrorType.NONE
        }
    }

    /**
     * The caller computes isPasswordValid. Emptiness is checked first, so "" with isPasswordValid
     * true yields PASSWORD_EMPTY.
     */
    fun checkPasswordValidation(text: String, isPasswordValid: Boolean): PasswordErrorType {
        val result = when {
            text.isEmpty() -> {
                PasswordErrorType.PASSWORD_EMPTY
            }
            !isPasswordValid -> {
                PasswordErrorType.PASSWORD_INVALID
            }
            else -> {
                PasswordErrorType.NONE
            }
        }
        // Uses setValue, so this must be called on the main thread. It also overwrites any earlier
        // mismatch error.
        livePwError.value = result
        return result
    }

    fun checkPasswordMatch(textOne: String?, textTwo: String): PasswordErrorType {
        val result = when {
            // A null or empty field counts as a mismatch, so "" and "" give PASSWORD_NO_MATCH
            // rather than NONE.
            textOne.isNullOrEmpty() || textTwo.isEmpty() || textOne != textTwo -> {
                PasswordErrorType.PASSWORD_NO_MATCH
            }
            else -> {
                PasswordErrorType.NONE
            }
        }
        livePwError.value = result
        return result
    }

    fun emailAndPwsAreValid(
        email: String,
        isPasswordValid: Boolean,
        pwOne: String,
        pwTwo: String
    ): Boolean {
        // Passing false skips the server check, so the result is purely local. The match check
        // runs last, so livePwError ends up holding its result. For example, a rejected password
        // with a matching confirmation leaves livePwError at NONE while this method returns false.
        val emailCheck = checkEmailValidation(email, false)
        val pwCheckOne = checkPasswordValidation(pwOne, isPasswordValid)
        val pwCheckTwo = checkPasswordMatch(pwOne, pwTwo)
        return emailCheck == EmailErrorType.NONE &&
                pwCheckOne == PasswordErrorType.NONE &&
                pwCheckTwo == PasswordErrorType.NONE
    }

    fun storeUsernameAndPassword(username: String, password: String) {
        authRepository.storeUsernameAndPassword(username, password)
    }
}
