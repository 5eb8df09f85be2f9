/*
 * Camera failure kinds passed to onCameraError: AUTO_FOCUS_FAILED only resumes analysis, NONE is
 * ignored, and every other value switches to the no-camera view.
 */
package de.priraria.scanner.camera.fragments

enum class CameraError {
    NONE,
    ERROR_CAMERA_IN_USE,
    ERROR_MAX_CAMERAS_IN_USE,
    ERROR_CAMERA_DISABLED,
    ERROR_CAMERA_DEVICE,
    ERROR_CAMERA_SERVICE,
    CAMERA_ACCESS_EXCEPTION,
    ERROR_NO_CAMERA_FOUND,
    AUTO_FOCUS_FAILED,
    ERROR_OPEN_CAMERA_FAILED
}
