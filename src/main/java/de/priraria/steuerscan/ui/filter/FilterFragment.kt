/*
 * Shows a filter screen where the user toggles period, document-state and category chips and sets
 * a custom date range through two read-only date fields. The view model's selectedFilterList is
 * the shared state: chip listeners and the date picker change it, refreshChips re-derives checked
 * states and category chips from it, and updateFilterCounter shows its size in the action bar
 * title. A custom range is built in the date picker callback and kept in
 * FilterHelper.instance.customPeriodFilterInformation. setupChips must run after
 * viewModel.setUpFilter and before refreshChips, because refreshChips finds the period chips by
 * their tag.
 */
package de.priraria.steuerscan.ui.filter

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentFilterBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.extensions.readableDate
import de.priraria.steuerscan.extensions.toDate
import de.priraria.steuerscan.tools.DateHelper
import de.priraria.steuerscan.tools.FilterHelper
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.main.BaseFragmentMain
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.VALID_YEAR_ABSOLUTE_MINIMUM
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

/**
 * The fragment is the shared OnCheckedChangeListener and close-icon OnClickListener of every chip
 * it builds, and tells chips apart only by the IFilterInformation stored in their tag.
 */
class FilterFragment : BaseFragmentMain(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
  private lateinit var binding : FragmentFilterBinding

  private var listener: BaseFragmentMain.OnFragmentInteractionListener? = null
  /**
   * Clears the action bar title and switches it to a clear icon; the title is set again by
   * updateFilterCounter once the filter count is known.
   */
  override fun inflateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
    binding = FragmentFilterBinding.inflate(inflater)

    listener?.onFragmentInteraction(getString(R.string.empty_title))
    setActionBarTitle("")
    (activity as? IActionBarOwner)?.setActionbarClearIcon()
    setHasOptionsMenu(true)

    return binding.root
  }
  val viewModel by viewModel<FilterViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.imbFilterOverviewCategory.setOnClickListener {
      findNavControllerSafe()?.navigateSafe(FilterFragmentDirections.actionFragmentFilterToFilterChooserFragment())
    }

    // Reset rebuilds everything from the view model: date fields first, then fresh chips, then
    // their checked states.
    binding.btnFilterOverviewReset.setOnClickListener {
      viewModel.resetFilter()
      setupCustomDates()
      setupChips()
      refreshChips()
    }

    // Not focusable, so a tap runs the click listener and opens the date picker instead of the
    // keyboard.
    binding.edxFilterOverviewFrom.isFocusable = false
    binding.edxFilterOverviewFrom.setOnClickListener {
      showDatePickerForEditText(binding.edxFilterOverviewFrom)
    }

    binding.edxFilterOverviewTo.isFocusable = false
    binding.edxFilterOverviewTo.setOnClickListener {
      showDatePickerForEditText(binding.edxFilterOverviewTo)
    }

    context?.let {
      val scale = it.resources.displayMetrics.density
      // Example: on a device with density 2.0 this gives 16 pixels of end padding.
      val dpAsPixels = 8 * scale  // 8dp padding in pixels

      // Aktualisieren der Drawable und des Paddings
      val textInputEditFrom = binding.edxFilterOverviewFrom
      val textInputEditTo = binding.edxFilterOverviewTo
      textInputEditFrom.setPadding(textInputEditFrom.paddingLeft, textInputEditFrom.paddingTop, dpAsPixels.toInt(), textInputEditFrom.paddingBottom)
      textInputEditFrom.setCompoundDrawablesWithIntrinsicBounds(null,
              null,
              ContextCompat.getDrawable(it, R.drawable.ic_clear_xs),
              null)

      // Touch Listener für das End-Drawable mit einem Padding von 8dp
      textInputEditFrom.setOnTouchListener { touchedView, event ->
        when {
          // The hit zone is the end drawable plus its padding, measured from the right edge;
          // touches there are consumed, and all other touches return false so the normal click
          // still opens the picker.
          touchedView is TextInputEditText && event.x >= (touchedView.width - touchedView.totalPaddingRight) -> {
            // Only the finger lift clears, so a down or move over the icon does nothing but is
            // still consumed.
            if (event.action == MotionEvent.ACTION_UP) {
              textInputEditFrom.text?.clear()
              // Passes true for a cleared from-date together with the to-field text that remains.
              removePeriodChips(true, textInputEditTo.text?.toString())
            }
            true
          }
          else -> false
        }
      }

      // Aktualisieren der Drawable und des Paddings
      textInputEditTo.setPadding(textInputEditTo.paddingLeft, textInputEditTo.paddingTop, dpAsPixels.toInt(), textInputEditTo.paddingBottom)
      textInputEditTo.setCompoundDrawablesWithIntrinsicBounds(null,
              null,
              ContextCompat.getDrawable(it, R.drawable.ic_clear_xs),
              null
      )

      // Touch Listener für das End-Drawable mit einem Padding von 8dp
      textInputEditTo.setOnTouchListener { touchedView, event ->
        when {
          touchedView is TextInputEditText && event.x >= (touchedView.width - touchedView.totalPaddingRight) -> {
            if (event.action == MotionEvent.ACTION_UP) {
              textInputEditTo.text?.clear()
              // Passes false for a cleared to-date together with the remaining from-field text.
              removePeriodChips(false, textInputEditFrom.text?.toString())
            }
            true
          }
          else -> false
        }
      }
    }
    // setupChips reads filterYears, filterUnapproved and filterApproved from the view model, so it
    // runs after setUpFilter.
    viewModel.setUpFilter(binding.cpgFilterOverviewDocumentState.context)
    setupChips()
  }

  /**
   * The view model drops or shrinks the period filter; the chips are then redrawn from the updated
   * list.
   */
  private fun removePeriodChips(fromDateCleared: Boolean, dateAsString: String?) {
    viewModel.removePeriodFilter(fromDateCleared, dateAsString)
    refreshChips()
  }

  /**
   * Kept so refreshChips can set their checked state directly; each stays null while the matching
   * view model value is null.
   */
  private var chipUnapproved : Chip? = null
  private var chipApproved: Chip? = null

  /**
   * Runs again on returning to this screen, such as from the category chooser, so title, date
   * fields and chips reflect the current list.
   */
  override fun onResume() {
    super.onResume()
    updateFilterCounter()
    setupCustomDates()
    refreshChips()
  }

  override fun setMenuItems(menu: Menu) {
    menu?.findItem(R.id.action_menu_ok)?.isVisible = true
    menu?.findItem(R.id.action_menu_ok)?.actionView?.setOnClickListener(){
      (activity as? IActionBarOwner)?.navigateUp()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // Leaving through the home button empties the selected filters before the default handling
      // runs.
      android.R.id.home -> {
        viewModel.selectedFilterList.clear()
      }
    }
    return super.onOptionsItemSelected(item)
  }

  private fun showDatePickerForEditText(editText: EditText) {
    val calendar = Calendar.getInstance()
    // The picker opens on the date in the field, or on today when the field is empty or its text
    // cannot be parsed.
    if (editText.text.length > 0) {
      calendar.time = DateHelper.getDateFromString(editText.text.toString()) ?: Date()
    }
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    context?.let {
      val datePickerDialog = DatePickerDialog(it, { _, selectedYear, selectedMonth, selectedDay ->
        // Eine neue Instanz von Calendar erstellen und das ausgewählte Datum setzen
        val selectedDate = Calendar.getInstance()
        selectedDate.set(Calendar.YEAR, selectedYear)
        selectedDate.set(Calendar.MONTH, selectedMonth)
        selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay)
        // Collects every period filter except the custom range, such as a year or last-ninety-days
        // selection, because a picked date replaces them.
        val chipsToRemove: List<PeriodFilterInformation> = viewModel.selectedFilterList
                .filterIsInstance<PeriodFilterInformation>()
                .filterNot { it.periodFilterInformationType == PeriodFilterInformation.PeriodFilterInformationType.CUSTOM_RANGE }
        // Reuses the custom range already held by FilterHelper, or starts an empty one.
        val dateRange = FilterHelper.instance.customPeriodFilterInformation?: PeriodFilterInformation(PeriodFilterInformation.PeriodFilterInformationType.CUSTOM_RANGE)
        val selectedDateAsString = DateHelper.getCreationDateAsString(selectedDate.time)
        var anderesDatum: Date? = null
        // The other end of the range comes from the stored range first and only then from parsing
        // the other field's text.
        if (editText == binding.edxFilterOverviewFrom) {
          anderesDatum = dateRange.dateRange.second ?: binding.edxFilterOverviewTo.text.toString().toDate()
        } else {
          anderesDatum = dateRange.dateRange.first ?: binding.edxFilterOverviewFrom.text.toString().toDate()
        }
        // refreshChips runs once per removed filter, so every removal is reflected in the chips.
        chipsToRemove.forEach {
          viewModel.selectedFilterList.remove(it)
          refreshChips()
        }

        // Rewrites the other field from the resolved date so both fields match the stored pair;
        // with no other date it is emptied.
        if (editText == binding.edxFilterOverviewFrom) {
          anderesDatum?.let {
            binding.edxFilterOverviewTo.setText(it.readableDate())
          } ?: run {
            binding.edxFilterOverviewTo.setText(null)
          }

          // The pair is always ordered as from-date, to-date; either side may be null.
          dateRange.dateRange = Pair(selectedDate.time, anderesDatum)
        } else if (editText == binding.edxFilterOverviewTo) {
          anderesDatum?.let {
            binding.edxFilterOverviewFrom.setText(it.readableDate())
          } ?: run {
            binding.edxFilterOverviewFrom.setText(null)
          }
          dateRange.dateRange = Pair(anderesDatum, selectedDate.time)
        }
        // The range is stored back before the counter updates and before this field shows the
        // picked date.
        FilterHelper.instance.customPeriodFilterInformation = dateRange
        updateFilterCounter()
        editText.setText(selectedDateAsString)
      }, year, month, day)
      // The earliest date is 1 January 1950. Hour and minute keep the current time.
      val minDatePickerDialog = Calendar.getInstance().apply { set(VALID_YEAR_ABSOLUTE_MINIMUM, Calendar.JANUARY, 1) }.timeInMillis
      datePickerDialog.datePicker.minDate = minDatePickerDialog
      // Month DECEMBER + 1 rolls over on a lenient Calendar, so the upper bound becomes 30 January
      // of maxValidYear, keeping the current time of day.
      val maxDatePickerDialog = Calendar.getInstance().apply { set(TaxYearRepository.maxValidYear - 1, Calendar.DECEMBER + 1, 30) }.timeInMillis
      datePickerDialog.datePicker.maxDate = maxDatePickerDialog
      datePickerDialog.show()
    }
  }

  private fun updateFilterCounter() {
    // Example: three selected filters give the header text followed by " (3)".
    setActionBarTitle(getString(R.string.filter_overview_header_title) + " (" + viewModel.selectedFilterList.size + ")")

  }

  /**
   * Both fields are emptied first, so with no period filter they stay empty; only the first period
   * filter in the list is shown.
   */
  private fun setupCustomDates() {
    binding.edxFilterOverviewFrom.setText(null)
    binding.edxFilterOverviewTo.setText(null)
    viewModel.selectedFilterList.filterIsInstance<PeriodFilterInformation>().firstOrNull()?.let { periodFilterInformation ->
      when (periodFilterInformation.periodFilterInformationType) {
        // Example: the to-field gets today and the from-field the day ninety days before it.
        PeriodFilterInformation.PeriodFilterInformationType.LAST_NINETY_DAYS -> {
          val today = Calendar.getInstance()
          binding.edxFilterOverviewTo.setText(DateHelper.getCreationDateAsString(today.time))
          today.add(Calendar.DAY_OF_YEAR, -90)
          binding.edxFilterOverviewFrom.setText(DateHelper.getCreationDateAsString(today.time))
        }
        PeriodFilterInformation.PeriodFilterInformationType.SELECTED -> {
          val calendar = Calendar.getInstance()
          // Only the year of the selected period is used; with no year both fields stay empty.
          val year = periodFilterInformation.dateComponents?.dateComponents?.first

          year?.let {
            calendar.set(Calendar.YEAR, year)
            // Day 1 of the year is 1 January, giving the range 1 January to 31 December of that
            // year.
            calendar.set(Calendar.DAY_OF_YEAR, 1)
            binding.edxFilterOverviewFrom.setText(DateHelper.getCreationDateAsString(calendar.time))

            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, Calendar.DECEMBER)
            calendar.set(Calendar.DAY_OF_MONTH, 31)

            binding.edxFilterOverviewTo.setText(DateHelper.getCreationDateAsString(calendar.time))
          }
        }
        // Either end of a custom range may be missing; a null formatted date leaves that field
        // empty.
        PeriodFilterInformation.PeriodFilterInformationType.CUSTOM_RANGE -> {
          val dateRangePair = periodFilterInformation.dateRange
          val fromDate = DateHelper.getCreationDateAsString(dateRangePair.first)
          fromDate?.let { binding.edxFilterOverviewFrom.setText(fromDate) }
          val toDate = DateHelper.getCreationDateAsString(dateRangePair.second)
          toDate?.let { binding.edxFilterOverviewTo.setText(toDate) }
        }
      }
    }
    updateFilterCounter()
  }

  /**
   * Period chips start unchecked and carry their filter as tag; refreshChips sets their real
   * state.
   */
  private fun setupChips() {
    binding.cpgFilterOverviewPeriod.removeAllViews()
    viewModel.filterYears.forEach { year ->
      generateChipWithFilterInformation(year, binding.cpgFilterOverviewPeriod.context, false).let {
        binding.cpgFilterOverviewPeriod.addView(it)
      }
    }


    val countUnapproved = viewModel.filterUnapproved
    countUnapproved?.let {
      chipUnapproved = generateChipWithFilterInformation(countUnapproved, binding.cpgFilterOverviewDocumentState.context, false)
    }

    val countApproved = viewModel.filterApproved
    countApproved?.let {
      chipApproved = generateChipWithFilterInformation(countApproved, binding.cpgFilterOverviewDocumentState.context, false)
    }

    // Both state chips are re-added after the group is cleared, keeping unapproved before
    // approved.
    binding.cpgFilterOverviewDocumentState.removeAllViews()
    binding.cpgFilterOverviewDocumentState.addView(chipUnapproved)
    binding.cpgFilterOverviewDocumentState.addView(chipApproved)
  }

  /**
   * Sorts the selected filters into periods, categories and states, then rebuilds category chips
   * and re-checks the period and state chips.
   */
  private fun refreshChips() {
    binding.cpgFilterOverviewCategory.removeAllViews()
    val periods = mutableListOf<IFilterInformation>()
    val categories = mutableListOf<IFilterInformation>()
    val states = mutableListOf<IFilterInformation>()

    viewModel.selectedFilterList.forEach {
      when (it) {
        is PeriodFilterInformation -> {
          periods.add(it)
        }
        is CategoryFilterInformation -> {
          categories.add(it)
        }
        is DocumentStateFilterInformation -> {
          states.add(it)
        }
      }
    }
    // With no category chosen a single placeholder chip is shown; it has no tag, so it is not
    // clickable and its toggles are ignored.
    if (categories.size == 0) {
      val countAll = getString(R.string.all)
      val chipAllItem = generateChipWithText(countAll, binding.cpgFilterOverviewCategory.context)
      binding.cpgFilterOverviewCategory.addView(chipAllItem)
    } else {
      categories.forEach {
        generateChipWithFilterInformation(it, binding.cpgFilterOverviewCategory.context).let {
          // Category chips show a close icon, which removes that filter through onClick.
          it.isCloseIconVisible = true
          it.isCheckedIconVisible = false
          binding.cpgFilterOverviewCategory.addView(it)
        }
      }
    }

    viewModel.filterYears.forEach {
      // findViewWithTag compares tags with equals, so each year is matched to the chip built from
      // it in setupChips.
      val chip = binding.cpgFilterOverviewPeriod.findViewWithTag<Chip>(it)
      // A year counts as selected when a selected period has the same readable text; setting
      // isChecked calls onCheckedChanged only when the state changes.
      chip.isChecked = periods.map { a -> a.getReadableValue() }.contains(it.getReadableValue())
    }

    chipUnapproved?.let {
      // A new DocumentStateFilterInformation is built for the comparison, so the match depends on
      // that class's equality and not on identity.
      chipUnapproved?.isChecked = states.contains(DocumentStateFilterInformation(binding.cpgFilterOverviewDocumentState.context, DocumentStateFilterInformation.DocumentStateType.UNAPPROVED))
    }
    chipApproved?.let {
      chipApproved?.isChecked = states.contains(DocumentStateFilterInformation(binding.cpgFilterOverviewDocumentState.context, DocumentStateFilterInformation.DocumentStateType.APPROVED))
    }
    updateFilterCounter()
  }

  private fun generateChipWithFilterInformation(filterInformation: IFilterInformation, context: Context, checked: Boolean = true) =
          generateChipWithText(filterInformation.getReadableValue(), context, filterInformation, checked)

  /**
   * Only chips with filter information are clickable; the tag carries that information to
   * onCheckedChanged and onClick.
   */
  private fun generateChipWithText(text: String, context: Context, filterInformation: IFilterInformation? = null, checked: Boolean = true) =
          Chip(context).apply {
            isCheckable = true
            isChecked = checked
            isClickable = filterInformation != null
            setText(text)
            tag = filterInformation
            chipBackgroundColor = ContextCompat.getColorStateList(context, R.color.bg_chip_state_list)
            chipStrokeColor = ContextCompat.getColorStateList(context, R.color.sg_chip_state_list)
            chipStrokeWidth = 2F
            checkedIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_xxs_padding)
            closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_clearx_xs)
            closeIconTint = ContextCompat.getColorStateList(context, R.color.key_color)
            setTextColor(ContextCompat.getColorStateList(context, R.color.sg_chip_state_list))
            iconEndPadding = -5f
            setOnCheckedChangeListener(this@FilterFragment)
            setOnCloseIconClickListener(this@FilterFragment)
          }


  /**
   * State and period chips hand their change to the view model; for periods the date fields are
   * rebuilt too, and any other tagged chip is removed from the list on toggle.
   */
  override fun onCheckedChanged(view: CompoundButton?, checked: Boolean) {
    val filterInformation = view?.tag as? IFilterInformation
    filterInformation?.let {
      when (it) {
        is DocumentStateFilterInformation -> viewModel.statsFilterChanged(it, checked)
        is PeriodFilterInformation -> { viewModel.periodFilterChanged(it, checked)
          setupCustomDates()
        }
        else -> {
          viewModel.selectedFilterList.remove(it)
        }
      }
      refreshChips()
    }
  }

  override fun onClick(view: View?) {
    // Called for a chip's close icon; the filter in its tag is removed and the chips are redrawn.
    val filterInformation = (view as? Chip)?.tag as? IFilterInformation
    filterInformation?.let {
      viewModel.selectedFilterList.remove(it)
      refreshChips()
    }
  }
}
