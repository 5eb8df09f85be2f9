/*
 * Builds a rekotlin store from appReducer with the logging middleware, subscribes to the
 * onlineState slice, dispatches a successful login and checks the states the subscriber received.
 */
package de.priraria.steuerscan.store

import android.app.Application
import de.priraria.steuerscan.store.middleware.LoggingMiddleware
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rekotlin.Subscriber
import org.rekotlin.store
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStoreTest {
    @Test
    fun dispatchedActionChangesTheStateASubscriberReceives() {
        val store = store(::appReducer, AppState(), LoggingMiddleware().loggingMiddleware)
        val received = mutableListOf<OnlineState?>()
        // Subscribing delivers the current selected state at once, so the first entry is the
        // initial null onlineState from before any dispatch.
        store.subscribe(object : Subscriber<OnlineState?> {
            override fun newState(state: OnlineState?) {
                received.add(state)
            }
        }) { it.select { state -> state.onlineState } }

        // After this dispatch the last received state must carry the username and the logged-in
        // flag set by the reducer.
        store.dispatch(OnlineStateActions.LoginFinishedSuccess("anna@example.org"))

        assertEquals(null, received.first())
        assertEquals("anna@example.org", received.last()?.loggedInUsername)
        assertEquals(true, received.last()?.isUserLoggedIn)
    }
}
