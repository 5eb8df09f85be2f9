// Stand-in replacement for ReKotlin (org.rekotlin), not served by any registry: a chain of
// selections and repeat filters between the store and one subscriber.
package org.rekotlin

class Subscription<S> internal constructor() {

    private var observer: ((S) -> Unit)? = null

    internal fun newValue(value: S) {
        observer?.invoke(value)
    }

    internal fun observe(block: (S) -> Unit) {
        observer = block
    }

    /** Passes on the part of each value that [selector] picks. */
    fun <T> select(selector: (S) -> T): Subscription<T> {
        val next = Subscription<T>()
        observer = { next.newValue(selector(it)) }
        return next
    }

    /** Drops a value when [isRepeat] says it repeats the one before it; the first always passes. */
    fun skip(isRepeat: (S, S) -> Boolean): Subscription<S> {
        val next = Subscription<S>()
        var seen = false
        var last: S? = null
        observer = { value ->
            @Suppress("UNCHECKED_CAST")
            val repeat = seen && isRepeat(last as S, value)
            seen = true
            last = value
            if (!repeat) next.newValue(value)
        }
        return next
    }
}
