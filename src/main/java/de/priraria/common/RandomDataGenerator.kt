package de.priraria.common

import java.util.Random

class RandomDataGenerator {
    companion object {
        fun generateRandomString(length: Int): String {
            val availableCharPool: MutableList<Char> = mutableListOf()
            // Empty range for zero or negative length, so the result is then an empty string.
            for (i in 1..length) {
                availableCharPool.add(Random().nextInt(length).toChar())
            }
            return availableCharPool.joinToString("")
        }
    }
}
