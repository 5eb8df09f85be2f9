/*
 * Describes one period filter, which matches a single month or year, a custom date range, or the
 * last ninety days, and tells whether a document falls inside it. Each document is dated by its
 * document date, or by its scan date when that is missing. Value equality over type, date
 * components and range lets the view model find and remove selections with contains and remove.
 * The context only supplies the label for the ninety-day case and takes no part in equality.
 */
package de.priraria.steuerscan.ui.filter

import android.content.Context

import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.extensions.numberOfMonth
import de.priraria.steuerscan.extensions.numberOfYear
import de.priraria.steuerscan.extensions.readableDate

import java.util.Calendar
import java.util.Date

class PeriodFilterInformation(val periodFilterInformationType: PeriodFilterInformationType,
                              val dateComponents: PeriodFilterDateComponent? = null,
                              var dateRange: Pair<Date?, Date?> = Pair(null, null),
                              val context: Context? = null
): IFilterInformation {

    /**
     * Pairs a month-or-year kind with a number compared against the document date and a text shown
     * as the filter label.
     */
    class PeriodFilterDateComponent(val periodFilterDateComponentType: PeriodFilterDateComponentType,
                                    val dateComponents: Pair<Int, String>? = null) {

        enum class PeriodFilterDateComponentType {
            MONTH,
            YEAR
        }

        /**
         * Value equality on kind and pair, so the outer equals can match two filters built
         * separately.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PeriodFilterDateComponent

            if (periodFilterDateComponentType != other.periodFilterDateComponentType) return false
            if (dateComponents != other.dateComponents) return false

            return true
        }

        override fun hashCode(): Int {
            var result = periodFilterDateComponentType.hashCode()
            result = 31 * result + (dateComponents?.hashCode() ?: 0)
            return result
        }
    }

    enum class PeriodFilterInformationType {
        SELECTED,
        CUSTOM_RANGE,
        LAST_NINETY_DAYS
    }

    override fun doesFilterIncludeDocument(document:IDocumentWithFields): Boolean {
        // The scan date is used only when the document date is null.
        val date = document.base.dateDocument ?: document.base.dateScanned
        when(periodFilterInformationType){
            PeriodFilterInformationType.SELECTED -> {
                when(dateComponents?.periodFilterDateComponentType){
                    PeriodFilterDateComponent.PeriodFilterDateComponentType.MONTH -> {
                        // The elvis binds tighter than ==, so a missing pair returns false instead
                        // of comparing against null; otherwise the month number is compared with
                        // the pair's first value.
                        return date.numberOfMonth() == dateComponents.dateComponents?.first ?: return false
                    }
                    PeriodFilterDateComponent.PeriodFilterDateComponentType.YEAR -> {
                        return date.numberOfYear() == dateComponents.dateComponents?.first ?: return false
                    }
                    null -> return false
                }
            }
            PeriodFilterInformationType.CUSTOM_RANGE -> {
                // Both bounds are whole days, whatever their time of day: the range runs from the
                // start of the first day to the end of the second. If both bounds are null, nothing
                // matches.
                val firstDate = dateRange.first?.let { startOfDay(it, 0) }
                // Example: a range of 3 March 14:30 to 5 March 09:00 becomes 3 March 00:00 to 6
                // March 00:00, so a document at 5 March 23:59 matches and one at 6 March 00:00
                // does not.
                val secondDate = dateRange.second?.let { startOfDay(it, 1) }
                // The lower bound is inclusive through !before, the upper bound exclusive through
                // before.
                return if(firstDate != null && secondDate == null && !date.before(firstDate)) true
                else if(firstDate == null && secondDate != null && date.before(secondDate)) true
                else firstDate != null && secondDate != null && !date.before(firstDate) && date.before(secondDate)
            }
            PeriodFilterInformationType.LAST_NINETY_DAYS -> {
                // The cutoff keeps the current time of day, so at 10:00 it is 10:00 ninety days
                // ago; a document dated exactly at the cutoff is excluded, and later dates,
                // including future ones, match.
                val ninetyDaysBack = Calendar.getInstance()
                ninetyDaysBack.add(Calendar.DAY_OF_YEAR,-90)
                return date.after(ninetyDaysBack.time)
            }
        }
    }

    /**
     * Truncates day to midnight in the default time zone of Calendar.getInstance, then moves
     * plusDays days forward; plusDays 1 gives the next midnight, used as the exclusive end.
     */
    private fun startOfDay(day: Date, plusDays: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = day
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_YEAR, plusDays)
        return calendar.time
    }

    override fun getReadableValue(): String {
        return when(periodFilterInformationType){
            PeriodFilterInformationType.SELECTED -> {
                // The label is the second value of the date-component pair; without it the result
                // is empty.
                dateComponents?.dateComponents?.second ?: return ""
            }
            PeriodFilterInformationType.CUSTOM_RANGE -> {
                // A missing bound shows as empty text, so a range with only an end date reads as "
                // - " followed by that date.
                val firstDate = dateRange.first?.readableDate() ?: ""
                val secondDate = dateRange.second?.readableDate() ?: ""
                "$firstDate - $secondDate"
            }
            PeriodFilterInformationType.LAST_NINETY_DAYS -> {
                // Only this case needs the context; a filter built without one yields an empty
                // label.
                val ctx = context ?: return ""
                ctx.getString(R.string.last_ninety_days)
            }
        }
    }

    /**
     * The context is left out, so two ninety-day filters built with different contexts are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PeriodFilterInformation

        if (periodFilterInformationType != other.periodFilterInformationType) return false
        if (dateComponents != other.dateComponents) return false
        if (dateRange != other.dateRange) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal filters share a hash code.
     */
    override fun hashCode(): Int {
        var result = periodFilterInformationType.hashCode()
        result = 31 * result + (dateComponents?.hashCode() ?: 0)
        result = 31 * result + dateRange.hashCode()
        return result
    }
}
