package de.priraria.scanner.core

const val THUMBNAIL_WIDTH = 1.0

/**
 * These are implemented in native code, and calling one before its library is loaded throws
 * UnsatisfiedLinkError.
 */
external fun jniDetectFile(pathOriginal: String): Array<Array<Int>>
external fun jniCreateThumbnail(pathOriginal: String, pathThumbnail: String, newWidth: Double): Int
external fun jniRotateFileCw(pathOld: String, pathNew: String): Int
external fun jniCropAndEnhanceFile(pathOriginal: String, pathCropped: String, pathThumbnail: String, corners: Array<IntArray>, includesText: Boolean, newWidth: Double): Array<Int>
