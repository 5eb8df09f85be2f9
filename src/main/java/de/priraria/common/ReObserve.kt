/*
 * Registers an observer on MutableLiveData again, possibly with a new lifecycle owner.
 */
package de.priraria.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T : Any?> MutableLiveData<T>.reObserve(owner: LifecycleOwner, observer: Observer<T>) {
    // Removing first avoids the exception LiveData throws when one observer is added again with a
    // different owner.
    removeObserver(observer)
    observe(owner, observer)
}
