/*
 * Names three permission types the code tells apart: camera, images and PDF.
 */
package de.priraria.scanner.camera.utils

enum class PermissionType {
    CAMERA,
    IMAGES,
    PDF
}
