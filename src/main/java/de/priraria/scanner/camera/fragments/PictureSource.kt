package de.priraria.scanner.camera.fragments

/**
 * How a picture was taken: by the shutter button or by the automatic trigger.
 */
enum class PictureSource {
    MANUAL_CAPTURE,
    AUTO_TRIGGER
}
