package de.priraria.scanner.camera.utils

import android.graphics.Point
import android.widget.ImageView

/**
 * @return The size the image takes up within this view when scaled to fit it, keeping its
 * aspect ratio, or (0, 0) if the image or the view has no size.
 */
fun ImageView.getImageSizeWithinView(imageWidth: Int, imageHeight: Int): Point {
    if (imageWidth == 0 || imageHeight == 0 || this.width == 0 || this.height == 0) {
        return Point(0, 0)
    }
    // Determine whether the image is being stretched to fit width or height.
    val width: Int
    val height: Int
    // Compares the aspect ratios by cross-multiplying, in integers. True when the image is
    // relatively narrower, so it fills the height. For example, a 400x400 image in a 1000x500 view
    // gives 500x500.
    if (this.height * imageWidth <= this.width * imageHeight) {
        width = imageWidth * this.height / imageHeight
        height = this.height
    } else {
        height = imageHeight * this.width / imageWidth
        width = this.width
    }
    return Point(width, height)
}
