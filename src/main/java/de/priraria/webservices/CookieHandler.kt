/*
 * Keeps the session's cookies as one immutable list behind synchronized accessors. Each assignment
 * to cookies merges into the stored list rather than replacing it, and removeAllCookies empties
 * it.
 */
package de.priraria.webservices

import de.priraria.webservices.interfaces.ICookieHandler

const val LOAD_BALANCER_COOKIE_PREFIX = "BIGipServerp"

class CookieHandler : ICookieHandler {
    @set:Synchronized
    @get:Synchronized
    var cookieList: List<String> = emptyList()


    @set:Synchronized
    override var cookies: List<String>
        set(cookies) {
        // Merge rule: stored [BIGipServerpA=1, a=1] plus new [BIGipServerpA=2, " "] gives [a=1,
        // BIGipServerpA=2]. Blank entries are dropped, and cookies with other names are appended
        // even when one with the same name is already stored.
        var mergedCookies = cookieList.toMutableList()
        // A new load balancer cookie replaces the stored ones
        val loadBalancerCookie = cookies.firstOrNull { it.startsWith(LOAD_BALANCER_COOKIE_PREFIX) }
        if (!loadBalancerCookie.isNullOrEmpty()) {
            mergedCookies =
                cookieList.filterNot { it.startsWith(LOAD_BALANCER_COOKIE_PREFIX) }.toMutableList()
        }
        mergedCookies.addAll(cookies.filterNot { it.trim().isBlank() })
        cookieList = mergedCookies.toList()
    }

        get() {
        return cookieList
    }

    override fun removeAllCookies() {
        this.cookieList = emptyList()
    }
}
