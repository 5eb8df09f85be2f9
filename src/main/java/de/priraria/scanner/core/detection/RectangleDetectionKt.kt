/*
 * Declares the native detector entry points; JvmName fixes the class name, RectangleDetectionKt,
 * which the JNI symbol names must match.
 */
@file:JvmName("RectangleDetectionKt")

package de.priraria.scanner.core.detection

/**
 * Implemented in native code.
 */
external fun initRectangleDetectionJNI(width: Int, height: Int)

external fun releaseRectangleDetectionJNI()

external fun detectQuadJNI(byteArray: ByteArray, width: Int, height: Int,rotation: Int) : Array<Array<Int>>?
