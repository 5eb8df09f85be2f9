/*
 * Shows a document's editable fields in a RecyclerView and drives that form from the store's
 * editDetailState. onCreate reads the verify-mode flag and the already verified fields from the
 * arguments, and onCreateView sets up the view model with the store's altered document. Between
 * onStart and onStop each distinct state builds the table once, then passes tax year, category and
 * amount sign updates to the adapter. The adapter's link clicks, value changes and all-verified
 * changes go back out to listeners set by the host.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import de.priraria.common.BlockSubscriber
import de.priraria.common.skipRepeats
import de.priraria.steuerscan.databinding.FragmentDetailsEditBinding
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import de.priraria.steuerscan.ui.main.details.IOnFormLinkClickedListener
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.rekotlin.Store

class EditFormFragment() : Fragment(), IOnAdapterLinkClickedListener, IOnFieldsValueChangeListener {

    private lateinit var detailStateSubscriber: BlockSubscriber<EditDetailState?>

    private var linkClickEmitter: IOnFormLinkClickedListener? = null
    private val store: Store<AppState> by inject()

    private var formEmitter: IFormListener? = null

    val viewModel: EditFormViewModel by viewModel()

    private lateinit var binding: FragmentDetailsEditBinding
    private lateinit var adapter: FormFieldAdapter
    private lateinit var alreadyVerifiedFieldsList: List<DocumentEditField>
    private var isVerifyMode = false

    /**
     * Returns null until renderTable has assigned adapter, so validate, keyboardWasHidden and
     * viewWasTouched do nothing before the first state render.
     */
    private val saveAdapter get() = if (::adapter.isInitialized) adapter else null

    fun setOnLinkClickedListener(listener: IOnFormLinkClickedListener) {
        this.linkClickEmitter = listener
    }

    fun setOnVerifyAllVerifiedListener(listener: IFormListener) {
        this.formEmitter = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isVerifyMode = arguments?.getBoolean("isVerifyMode") ?: false
        val verifiedFieldsList = arguments?.getStringArrayList("alreadyVerifiedFieldsList")
        // valueOf throws IllegalArgumentException for any name that is not a DocumentEditField
        // constant; a missing argument gives an empty list.
        alreadyVerifiedFieldsList = verifiedFieldsList?.map { DocumentEditField.valueOf(it) } ?: emptyList()
        getKoin().getOrCreateScope("DETAILS_SCOPE", named("DETAILS_SCOPE"))
    }

    override fun onStart() {
        super.onStart()
        // state changes
        detailStateSubscriber = BlockSubscriber { state ->
            if (state != null) {
                handleDetailState(state)
            }
        }
        store.subscribe(detailStateSubscriber) {
            // skipRepeats compares the whole editDetailState, so a change to any of its fields
            // triggers handleDetailState again.
            it.select { state -> state.editDetailState }.skipRepeats()
        }
    }

    override fun onStop() {
        store.unsubscribe(detailStateSubscriber)
        super.onStop()
    }

    override fun onAdapterLinkClicked(formField: EditFormField) {
        linkClickEmitter?.onFormLinkClicked(formField)
    }

    override fun onAllVerifyItemsVerifiedChanged(allFieldsVerified: Boolean) {
        formEmitter?.onAllFormFieldsVerified(allFieldsVerified)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailsEditBinding.inflate(inflater)

        val context = requireContext()
        // The double-bang throws NullPointerException if the store holds no altered document when
        // the view is created.
        val document = store.state.editDetailState?.alteredDocument!!
        viewModel.setupViewModel(context, document)

        return binding.root
    }

    override fun onDestroyView() {
        // Tells the store the form is gone, so the next view built for it can pass the
        // editFormIsRendered check in handleDetailState again.
        store.dispatch(EditDetailStateActions.DetailFormIsClosed())
        super.onDestroyView()
    }

    /**
     * Renders the table with the document fields.
     */
    private fun renderTable(fields: List<EditFormField>?) {
        val context = requireContext()

        // A fresh adapter replaces any earlier one, so per-field state held by the old adapter is
        // dropped.
        adapter = FormFieldAdapter(context, isVerifyMode, alreadyVerifiedFieldsList).apply {
            setHasStableIds(true)
        }
        adapter.setOnLinkClickedListener(this)
        adapter.setOnFieldValueChangeListener(this)

        store.state.editDetailState?.alteredDocument?.let {
            adapter.setDocument(it)
        }

        fields?.let {
            adapter.setFields(it)
        }

        // this.context is nullable, but by this point requireContext has already confirmed the
        // fragment is attached.
        binding.recyclerEditFormDetails.layoutManager = LinearLayoutManager(this.context)
        binding.recyclerEditFormDetails.adapter = adapter
    }

    /**
     * Validates the form.
     *
     * @returns false if the form is invalid or has not been rendered yet
     */
    fun validate() = saveAdapter?.validateForm() == true

    override fun onFieldValueChanged(documentId: String?, field: DocumentEditField, value: String?) {
        formEmitter?.onFieldValueChanged(documentId, field, value)
    }

    fun keyboardWasHidden() {
        saveAdapter?.clearFocusOnAllFields()
    }

    fun viewWasTouched() {
        saveAdapter?.clearFocusOnAllFields()
    }

    override fun onDestroy() {
        // Dropping the listener keeps later adapter callbacks from reaching a host that may be
        // gone.
        formEmitter = null
        super.onDestroy()
    }

    private fun handleDetailState(state: EditDetailState) {
        // table form
        if (!state.editFormIsRendered) {
            // Rebuilding only while editFormIsRendered is false means later states update the
            // existing adapter instead of building a new one.
            renderTable(state.formFields)
            store.dispatch(EditDetailStateActions.DetailFormIsRendered())
        }

        // These handlers run on every distinct state that still carries the value. For example, a
        // set changedTaxYear is applied again when only the amount sign changes.
        state.changedTaxYear?.let { saveAdapter?.handleTaxYearChosenFromDialog(it) }

        if (state.taxYearRemoveVerify) {
            saveAdapter?.handleRemoveTaxYearVerify()
        }

        if (state.metaCategory != null) {
            saveAdapter?.handleCategoryChosenFromDialog()
        }

        if (state.categoryRemoveVerify) {
            saveAdapter?.handleRemoveCategoryVerify()
        }

        // Null means no sign request, true selects the positive prefix and false the negative one.
        state.documentAmountIsPositive?.also {
            if (it) {
                saveAdapter?.changeAmountToPositivePrefix()
            } else {
                saveAdapter?.changeAmountToNegativePrefix()
            }
        }
    }
}
