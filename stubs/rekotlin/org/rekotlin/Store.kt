// Stand-in replacement for ReKotlin (org.rekotlin), not served by any registry: a synchronous
// Redux-style store. Middleware wraps the reducer in list order (the first one sees an action
// first); after each reduced action every subscription gets the new state.
package org.rekotlin

import java.util.concurrent.CopyOnWriteArrayList

fun <S> store(reducer: Reducer<S>, state: S, vararg middleware: Middleware<S>): Store<S> =
    Store(reducer, state, middleware.toList())

class Store<S> internal constructor(
    private val reducer: Reducer<S>,
    state: S,
    middleware: List<Middleware<S>>,
) {
    var state: S = state
        private set

    private val subscriptions = CopyOnWriteArrayList<Pair<Subscriber<*>, Subscription<S>>>()

    val dispatchFunction: DispatchFunction =
        middleware.foldRight<Middleware<S>, DispatchFunction>(::reduce) { each, next -> each(::dispatch) { this.state }(next) }

    fun dispatch(action: Dispatchable) {
        dispatchFunction(action)
    }

    private fun reduce(action: Dispatchable) {
        if (action !is Action) return
        val old = state
        state = reducer(action, state)
        // Reads state anew for each subscription, so a dispatch made inside a callback leaves
        // everyone on the latest state.
        for (entry in subscriptions) {
            if (entry in subscriptions) entry.second.newValues(old, this.state)
        }
    }

    fun subscribe(subscriber: Subscriber<S>) = subscribe(subscriber) { it }

    /**
     * The subscriber gets the current (selected) state at once. Subscribing it again replaces its
     * earlier subscription.
     */
    fun <T> subscribe(subscriber: Subscriber<T>, transform: (Subscription<S>) -> Subscription<T>) {
        unsubscribe(subscriber)
        val root = Subscription<S>()
        transform(root).observe(subscriber::newState)
        subscriptions.add(subscriber to root)
        root.newValues(Initial, state)
    }

    fun unsubscribe(subscriber: Subscriber<*>) {
        subscriptions.removeAll { it.first === subscriber }
    }
}
