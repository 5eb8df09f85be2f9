/*
 * Three outcomes of checking a detected rectangle: none, valid, or bad angle.
 */
package de.priraria.scanner.core

enum class AngleValidation {
    NO_RECTANGLE,
    VALID_RECTANGLE,
    INVALID_RECTANGLE_ANGLE
}
