/*
 * Camera API mode values stored in settings; CameraHelper accepts only this contiguous range from
 * 0 to 2.
 */
@file:JvmName("CameraHelperKt")

package de.priraria.steuerscan.tools

const val CAMERA_API_MODE_AUTO = 0

const val CAMERA_API_MODE_API1 = 1

const val CAMERA_API_MODE_API2 = 2
