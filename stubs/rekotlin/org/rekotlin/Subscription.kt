// Stand-in replacement for ReKotlin (org.rekotlin), not served by any registry: a chain of
// selections and repeat filters between the store and one subscriber.
package org.rekotlin

class Subscription<S> internal constructor() {

    /** Gets the value before the dispatch ([Initial] for the first value) and the value after it. */
    private var observer: ((Any?, S) -> Unit)? = null

    internal fun newValues(old: Any?, new: S) {
        observer?.invoke(old, new)
    }

    internal fun observe(block: (S) -> Unit) {
        observer = { _, new -> block(new) }
    }

    /** Passes on the part of each value that [selector] picks. */
    @Suppress("UNCHECKED_CAST")
    fun <T> select(selector: (S) -> T): Subscription<T> {
        val next = Subscription<T>()
        observer = { old, new -> next.newValues(if (old === Initial) Initial else selector(old as S), selector(new)) }
        return next
    }

    /**
     * Drops a value when [isRepeat] says it repeats the value before this dispatch; the first always passes.
     * A dispatch made inside another subscriber's callback then reaches only those whose part it changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun skip(isRepeat: (S, S) -> Boolean): Subscription<S> {
        val next = Subscription<S>()
        observer = { old, new -> if (old === Initial || !isRepeat(old as S, new)) next.newValues(old, new) }
        return next
    }
}

/** Stands for "no value before": the value a subscriber gets when it subscribes. */
internal object Initial
