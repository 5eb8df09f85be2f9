/*
 * Lists the three login states a user can be in: logged in, anonymous or logged out.
 */
package de.priraria.common

enum class LoginState {
    LOGGED_IN,
    ANONYMOUS,
    LOGGED_OUT
}
