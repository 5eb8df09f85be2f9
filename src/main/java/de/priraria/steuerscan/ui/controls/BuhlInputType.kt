/*
 * Maps the integer input kind from the text field's XML attribute to an enum value.
 */
package de.priraria.steuerscan.ui.controls

@Deprecated(DEPRECATION_MESSAGE)
enum class BuhlInputType(val number: Int) {
    Text(0),
    Email(1),
    Password(2);

    companion object {
        /**
         * Any number other than 0, 1 or 2 falls back to Text.
         */
        fun byNumber(findNumber: Int): BuhlInputType {
            return when (findNumber) {
                0 -> Text
                1 -> Email
                2 -> Password
                else -> Text
            }
        }
    }
}
