/*
 * Formats dates using the device's default locale and time zone.
 */
package de.priraria.steuerscan.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formatting with "MM" gives 1 for January, unlike Calendar's zero-based MONTH field.
 */
fun Date.numberOfMonth(): Int = SimpleDateFormat("MM", Locale.getDefault()).format(this).toInt()
fun Date.numberOfYear(): Int = readableYear().toInt()

fun Date.readableYear(): String = SimpleDateFormat("yyyy", Locale.getDefault()).format(this)
/**
 * Gives the full month name in the default locale's language.
 */
fun Date.readableMonth(): String = SimpleDateFormat("MMMM", Locale.getDefault()).format(this)
fun Date.readableDate(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)

fun Date.toCalendar() : Calendar = Calendar.getInstance().apply { time = this@toCalendar }
