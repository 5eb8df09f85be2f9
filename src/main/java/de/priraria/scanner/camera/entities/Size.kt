package de.priraria.scanner.camera.entities

/**
 * Width and height of a page image in pixels, as sent to the review page.
 */
data class Size(
    val width: Int,
    val height: Int
)
