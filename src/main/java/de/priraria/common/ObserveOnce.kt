/*
 * Adds a LiveData extension that delivers only the next emitted value to the given observer.
 */
package de.priraria.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // The wrapper removes itself after forwarding, so no later emissions reach the
            // observer.
            removeObserver(this)
        }
    })
}
