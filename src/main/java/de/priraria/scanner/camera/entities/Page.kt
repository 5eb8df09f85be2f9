/*
 * Immutable page record: id, three optional image strings, corner quad and size.
 */
package de.priraria.scanner.camera.entities

data class Page(
    val id: String,
    val croppedImageThumbnail: String?,
    val croppedImage: String?,
    val originalImage: String?,
    val quad: Quad,
    val size: Size
)
