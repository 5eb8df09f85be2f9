/*
 * Callback used by FiveTimeClickListener, receiving the view that was tapped five times.
 */
package de.priraria.steuerscan.tools

import android.view.View

interface IHiddenOptionRevealListener {
    fun onRevealHiddenOption(v: View)
}
