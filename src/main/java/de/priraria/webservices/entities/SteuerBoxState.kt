package de.priraria.webservices.entities

import androidx.annotation.Keep

/**
 * Mögliche Zustände der SteuerBox.
 */

@Keep
enum class SteuerBoxState {
    /**
     * UNDEFINED is a third state, separate from both enabled and disabled.
     */
    DISABLED, ENABLED, UNDEFINED
}
