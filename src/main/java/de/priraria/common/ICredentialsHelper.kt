package de.priraria.common

import androidx.lifecycle.LiveData

interface ICredentialsHelper {
    fun credentialsExist(): Boolean
    fun setLoginStateLoggedIn()
    fun setLoginStateLoggedOut()
    fun setLoginStateAnonymous()
    fun storeUsernameAndPassword(username: String, password: String)
    /**
     * Unlike storeUsernameAndPassword, this takes a password that is already encrypted.
     */
    fun storeCredentials(userId: String, username: String, encryptedPassword: String)
    /**
     * Only the user id is read through a getter; password and email always yield a string.
     */
    fun getDecryptedUserId(): String
    val decryptedPassword: String
    val decryptedEmail: String
    val credentials: CredentialsHelper.Credentials?
    val observeLoginState: LiveData<Int>
}
