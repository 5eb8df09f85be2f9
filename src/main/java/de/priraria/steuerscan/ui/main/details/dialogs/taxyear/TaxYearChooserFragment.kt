/*
 * Shows a full-screen dialog listing the tax years from TaxYearChooserViewModel as radio rows and
 * records the tapped one as the selection. The view model is built lazily by Koin from the
 * repository passed in the fragment arguments, so those arguments must be set before
 * renderTaxYears first reads viewModel. Tapping a row or its radio writes viewModel.selectedYear
 * and dismisses the dialog. Tearing the view down dispatches TaxYearNotChanged through the view
 * model.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.taxyear

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentTaxyearChooserBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TaxYearChooserFragment : DialogFragment() {

    private lateinit var binding: FragmentTaxyearChooserBinding

    /**
     * Resolved on first access. A null arguments bundle raises AssertionError, while a bundle
     * without the repository key fails inside fromBundle with IllegalArgumentException.
     */
    private val viewModel: TaxYearChooserViewModel by viewModel {
        val navArgs = arguments?.let { TaxYearChooserFragmentArgs.fromBundle(it) }
            ?: throw AssertionError("Undefined Document Argument!")
        parametersOf(navArgs.taxYearRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so that the full-screen theme applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The dialog window exists only once the dialog is started, so the size is forced to
            // fill the screen here rather than in onCreate.
            it.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTaxyearChooserBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            title = getString(R.string.tax_year_main_title)
            setNavigationIcon(R.drawable.ic_schliessen_s)
            setNavigationOnClickListener { dismiss() }
        }
        renderTaxYears()
    }

    private fun renderTaxYears() {
        val taxYearHolder = binding.taxYearHolder
        // Adds one row per descriptor in list order; taxYears is read fresh from the repository on
        // this access.
        viewModel.taxYears.forEachIndexed { _, year ->
            val taxYearLayout = layoutInflater.inflate(R.layout.layout_taxyear_suggestion, taxYearHolder, false)
            val radio: RadioButton = taxYearLayout.findViewById(R.id.radio)
            val title: TextView = taxYearLayout.findViewById(R.id.title)
            val subtitle: TextView = taxYearLayout.findViewById(R.id.subtitle)

            // Equality compares only yearValue, so a row is checked when its year matches the
            // selection even if the titles differ; a null selection checks no row.
            radio.isChecked = year == viewModel.selectedYear

            year.title?.let {
                title.text = it
            }

            // The subtitle is shown only when text exists; otherwise it keeps the visibility set
            // in its layout.
            if (year.subTitle != null) {
                subtitle.text = year.subTitle
                subtitle.visibility = View.VISIBLE
            }

            // The radio is clickable on its own, so it gets the same listener as the row; a tap on
            // it then also selects the year.
            taxYearLayout.setOnClickListener { navigateBack(year) }
            radio.setOnClickListener { navigateBack(year) }
            taxYearHolder.addView(taxYearLayout)
        }
    }

    private fun navigateBack(taxYear: TaxYearDescriptor) {
        // The setter may dispatch TaxYearChanged before the dialog closes.
        viewModel.selectedYear = taxYear
        dismiss()
    }

    override fun onDestroyView() {
        // Runs on every view teardown, whether or not a year was picked; the toolbar listener is
        // cleared before the superclass call.
        viewModel.sendRemoveVerifyIcon()
        binding.toolbar.setNavigationOnClickListener(null)
        super.onDestroyView()
    }
}
