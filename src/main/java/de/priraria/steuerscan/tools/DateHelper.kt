/*
 * Turns Date values into display strings for dates and month headings, and parses user-typed dates
 * back. A creation date is shown as a localized "today" or "yesterday" label when it falls on one
 * of those calendar days, otherwise as a numeric day.month.year string. Month headings come from
 * string resources chosen by month number. Both formatters are shared companion instances that use
 * the device's default locale and time zone.
 */
package de.priraria.steuerscan.tools

import android.content.Context
import de.priraria.steuerscan.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateHelper {
    companion object {
        private val dateFormat = SimpleDateFormat("dd.MM.yyy")

        private val dateFormatWithTime = SimpleDateFormat("dd.MM.yyy HH:mm:ss")

        /**
         * Checks today before yesterday and wraps each label in the same overview_regular_date
         * template; any other day falls through to the plain numeric format.
         */
        fun getCreationDateAsHumanReadableString(context: Context, date: Date): String? {
            if (isToday(date.time)) {
                return context.getString(
                        R.string.overview_regular_date,
                        context.getString(R.string.overview_regular_date_today)
                )
            }
            if (isYesterday(date.time)) {
                return context.getString(
                        R.string.overview_regular_date,
                        context.getString(R.string.overview_regular_date_yesterday)
                )
            }
            return getCreationDateAsString(date);
        }

        fun getCreationDateAsString(date: Date?): String? {
            return date?.let { dateFormat.format(it) };
        }

        fun getCreationDateTimeAsString(date: Date?): String? {
            return date?.let { dateFormatWithTime.format(it) };
        }

        fun getDateFromString(userInput: String): Date? {
            if (userInput.isBlank()) return null
            // SimpleDateFormat.parse throws ParseException when the start of the input does not
            // match the pattern, so only blank input yields null.
            return dateFormat.parse(userInput)
        }

        fun getMonthNameByDate(context: Context, date: Date): String {
            val today = Calendar.getInstance()
            val cal = Calendar.getInstance();
            cal.time = date
            // Calendar months are zero-based, so adding 1 maps January to 1 to match the
            // overview_months_1 to overview_months_12 resource names.
            val month = cal.get(Calendar.MONTH) + 1
            val year = cal.get(Calendar.YEAR);
            // The year is passed as the suffix only outside the current year: a March 2021 date
            // seen in 2024 gives month 3 with suffix "2021", while a March 2024 date gives an
            // empty suffix.
            return getMonthNameStringByMonth(context, month,
                    if (year != today.get(Calendar.YEAR)) year.toString() else "")
        }

        fun getMonthNameStringByMonth(context: Context, month: Int, suffix: String): String {
            if(month in 1..12) {
                return String.format(StringHelper.getStringResourceByName(
                        context, "overview_months_$month"
                ), suffix)
            }
            return ""
        }

        private fun isToday(date: Long): Boolean {
            val today = Calendar.getInstance()

            val dateToCheck = Calendar.getInstance()
            dateToCheck.timeInMillis = date

            return today.get(Calendar.YEAR) == dateToCheck.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH) == dateToCheck.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) == dateToCheck.get(Calendar.DAY_OF_MONTH)
        }

        private fun isYesterday(date: Long): Boolean {
            val yesterday = Calendar.getInstance()

            val dateToCheck = Calendar.getInstance()
            dateToCheck.timeInMillis = date

            // Calendar.add rolls over month and year boundaries, so on 1 January 2024 this yields
            // 31 December 2023.
            yesterday.add(Calendar.DATE, -1)

            return yesterday.get(Calendar.YEAR) == dateToCheck.get(Calendar.YEAR)
                    && yesterday.get(Calendar.MONTH) == dateToCheck.get(Calendar.MONTH)
                    && yesterday.get(Calendar.DAY_OF_MONTH) == dateToCheck.get(Calendar.DAY_OF_MONTH)

        }

    }
}
