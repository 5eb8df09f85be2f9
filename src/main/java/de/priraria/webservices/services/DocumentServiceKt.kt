/*
 * Holds shared string constants; @file:JvmName names the Java facade class DocumentServiceKt.
 */
@file:JvmName("DocumentServiceKt")

package de.priraria.webservices.services

const val CREATION_EXPERT = "Steuer"
const val TEXT_PLAIN_TYPE = "text/plain"
