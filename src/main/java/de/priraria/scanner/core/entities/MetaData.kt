/*
 * Defines the constant that MetadataBase1 uses as its default creationExpert value.
 */
package de.priraria.scanner.core.entities

const val CREATION_EXPERT = "Steuer"
