// Stand-in replacement for ReKotlin (org.rekotlin), not served by any registry: the action and
// function types of a small Redux-style store, written from the app's reducers and middleware.
package org.rekotlin

/** Anything that can be handed to [Store.dispatch]. */
interface Dispatchable

/** A dispatchable that the reducer sees. */
interface Action : Dispatchable

typealias DispatchFunction = (Dispatchable) -> Unit

/** Makes the next state from an action and the current state. */
typealias Reducer<S> = (Action, S?) -> S

/** Gets the store's dispatch and state getter, then wraps the next dispatch function. */
typealias Middleware<S> = (DispatchFunction, () -> S?) -> (DispatchFunction) -> DispatchFunction

/** Receives the (selected) state. */
interface Subscriber<S> {
    fun newState(state: S)
}
