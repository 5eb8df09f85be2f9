/*
 * Supplies the host activity's ViewModelStore on each call, so ViewModels stored there are shared
 * with that activity; requireActivity throws while detached.
 */
package de.priraria.scanner.camera.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
