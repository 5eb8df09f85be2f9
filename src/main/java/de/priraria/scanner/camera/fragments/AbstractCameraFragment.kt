package de.priraria.scanner.camera.fragments

/**
 * Request codes for the photo and PDF pickers. They must stay distinct.
 */
private const val REQUEST_PICK_PHOTO = 0
private const val REQUEST_PICK_PDF = 1
