/*
 * Names the four directions an arrow can point in.
 */
package de.priraria.steuerscan.ui.controls

enum class ArrowDirection() {
        UP,
        RIGHT,
        DOWN,
        LEFT
}
