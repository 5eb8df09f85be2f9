/*
 * Adapts a lambda into a ReKotlin subscriber and adds a subscription filter that drops equal
 * consecutive states.
 */
package de.priraria.common

import org.rekotlin.Subscriber
import org.rekotlin.Subscription

class BlockSubscriber<S>(private val block: (S) -> Unit) : Subscriber<S> {

    override fun newState(state: S) {
        block(state)
    }

}

fun <S> Subscription<S>.skipRepeats(): Subscription<S> {
    return skip{o, o2 -> o == o2}
}
