/*
 * Builds random alphanumeric strings of a requested length.
 */
package de.priraria.common

import java.util.Random

class RandomDataGenerator {
    companion object {
        fun generateRandomString(length: Int): String {
            val availableCharPool: MutableList<Char> = mutableListOf()
            val allowedChars: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
            // A length of zero or less gives an empty range, so the result is an empty string.
            for (i in 1..length) {
                // Each pick is uniform over the 62 letters and digits. A new Random is created for
                // every character.
                availableCharPool.add(allowedChars[Random().nextInt(allowedChars.size)])
            }
            return availableCharPool.joinToString("")
        }
    }
}
