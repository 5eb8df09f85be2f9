/*
 * Declares the top-level string constant Duplicate, which Java reaches through the class
 * DocumentWebhookResponseKt.
 */
@file:JvmName("DocumentWebhookResponseKt")

package de.priraria.common

const val DuplicateDocument = "Duplicate"
