/*
 * Keeps the user id, email and password in settings encrypted through CryptoUtil and decrypts them
 * on every read. It also records the login state as a LoginState ordinal. An unset field reads as
 * an empty string, so credentialsExist treats empty as missing. storeCredentials expects the
 * password already encrypted, while storeUsernameAndPassword encrypts it itself. Both write to the
 * same email and password settings.
 */
package de.priraria.common

import android.app.Application
import de.priraria.common.repository.ISettingsRepository
import de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData
import org.koin.core.component.KoinComponent

class CredentialsHelper(val application: Application, private val settingsRepository: ISettingsRepository):
        ICredentialsHelper,
        KoinComponent
{
    class Credentials(val userId: String, val email: String, val password: String)

    // Backed by the same setting that the three setLoginState methods write, so observers see each
    // change.
    override val observeLoginState: SharedPreferenceLiveData<Int> = settingsRepository.loginState.liveData()

    override fun credentialsExist(): Boolean {
        /**
         * Returns false at the first empty field, so later fields are not decrypted; all three
         * must be non-empty for true.
         */
        val decryptedUserId = getDecryptedUserId()
        if (decryptedUserId.isEmpty()) return false
        val decryptedEmail = this.decryptedEmail
        if (decryptedEmail.isEmpty()) return false
        val decryptedPassword = this.decryptedPassword
        if (decryptedPassword.isEmpty()) return false
        return true
    }

    override fun storeCredentials(userId: String, username: String, encryptedPassword: String) {
        val encryptedUserName = CryptoUtil.encryptString(application, username)
        settingsRepository.email.set(encryptedUserName)
        // The password is stored as passed in, while the user id and username are encrypted here
        // first.
        settingsRepository.password.set(encryptedPassword)
        val encryptedUserId = CryptoUtil.encryptString(application, userId)
        settingsRepository.userId.set(encryptedUserId)
    }

    // Leaves the stored user id untouched.
    override fun storeUsernameAndPassword(username: String, password: String) {
        val encryptedUserName = CryptoUtil.encryptString(application, username)
        val encryptedPassword = CryptoUtil.encryptString(application, password)
        settingsRepository.email.set(encryptedUserName)
        settingsRepository.password.set(encryptedPassword)
    }

    // Builds a new Credentials on each access, decrypting all three fields again.
    override val credentials: Credentials get() {
        return Credentials(getDecryptedUserId(),decryptedEmail,decryptedPassword)
    }

    override val decryptedEmail: String get() {
        val encrypted = settingsRepository.email.get()
        // An empty stored value skips decryption and yields an empty string; the password and user
        // id reads follow the same rule.
        if (encrypted.isEmpty()) return ""
        return CryptoUtil.decryptString(application, encrypted)
    }

    override val decryptedPassword: String get() {
        val encrypted = settingsRepository.password.get()
        if (encrypted.isEmpty()) return ""
        return CryptoUtil.decryptString(application, encrypted)
    }

    override fun getDecryptedUserId(): String {
        val encrypted = settingsRepository.userId.get()
        if (encrypted.isEmpty()) return ""
        return CryptoUtil.decryptString(application, encrypted)
    }

    override fun setLoginStateAnonymous() {
        // Stores the enum ordinal, so reordering LoginState would change the meaning of values
        // already saved.
        settingsRepository.loginState.set(LoginState.ANONYMOUS.ordinal)
    }

    override fun setLoginStateLoggedIn() {
        settingsRepository.loginState.set(LoginState.LOGGED_IN.ordinal)
    }

    override fun setLoginStateLoggedOut() {
        settingsRepository.loginState.set(LoginState.LOGGED_OUT.ordinal)
    }
}
