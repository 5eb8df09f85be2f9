/*
 * Binds one processed document row in the overview list, including a month header whose visibility
 * is switched through showSpacing, hideMonthTitle and showMonthTitle. bindViews stores the
 * document in currentDocument and passes itself to SelectableViewHolderHelper, and clicks and long
 * clicks go back through that helper. setCommonState loads the thumbnail with Glide and fills the
 * month, counter and text fields. Its private text setters read currentDocument rather than the
 * argument, so bindViews must have stored the same document first. setRegularState and
 * setSelectedState recolour every text field and background for the unselected and selected looks.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.priraria.steuerscan.GlideApp
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ThumbnailGlideHelper
import de.priraria.steuerscan.databinding.ListItemProcessedBinding
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.extensions.toStringGermanLocaleWithEuro
import de.priraria.steuerscan.store.modules.editdetail.DetailCategoryType
import de.priraria.steuerscan.store.modules.editdetail.getDocumentTypeByCategoryId
import de.priraria.steuerscan.tools.DateHelper
import timber.log.Timber

class DocumentProcessedViewHolder(
    itemView: View,
    private val context: Context,
    private val parent: IDocumentListAdapter
) : RecyclerView.ViewHolder(itemView), IDocumentViewHolder, IDocumentProcessedViewHolder, IDocumentSelectableViewHolder {

    private val binding = ListItemProcessedBinding.bind(itemView)
    /**
     * Set by bindViews and null before the first bind; the private setters, setRegularState and
     * the click listeners all read it.
     */
    private var currentDocument: IDocumentWithFields? = null

    override fun bindViews(item: IDocumentWithFields) {
        currentDocument = item
        SelectableViewHolderHelper.handleBindView(item, parent, this, parent.selectionModeActive)
        // The listeners are attached again on every bind and read currentDocument when the click
        // happens.
        itemView.findViewById<View>(R.id.card_processed).setOnClickListener { v -> onItemClick(bindingAdapterPosition, v, currentDocument) }
        itemView.findViewById<View>(R.id.card_processed).setOnLongClickListener { v ->
            onItemLongClick(bindingAdapterPosition, v, currentDocument)
            // Returning true consumes the long press, so no click follows.
            true
        }
        handleOfflineVisibility(currentDocument?.overviewIsMarkedForUpdate ?: false)
    }

    override fun setRegularState() {
        val card = binding
        card.overlayItemSelected.visibility = View.GONE
        // This only makes the counter visible; for a single page the previous visibility stays.
        if (((currentDocument?.overviewNumberOfPages ?: 0) > 1)) card.counterWrap.visibility = View.VISIBLE
        card.rightAreaBill.setBackgroundColor(parent.iceberg_blue)
        card.contentRight.setBackgroundColor(parent.whiteColor)
        card.txtTitle.setTextColor(parent.buhlBlue)
        card.txtDescription.setTextColor(parent.buhlBlue)
        card.txtCategory.setTextColor(parent.buhlBlue)
        card.txtCreationDate.setTextColor(parent.buhlBlue)
        card.txtAmount.setTextColor(parent.buhlBlue)
    }

    override fun setSelectedState() {
        val card = binding
        card.overlayItemSelected.visibility = View.VISIBLE
        card.counterWrap.visibility = View.GONE
        card.contentRight.setBackgroundColor(parent.keyColorLight)
        card.rightAreaBill.setBackgroundColor(parent.keyColorLight)
        card.txtTitle.setTextColor(parent.textSelected)
        card.txtDescription.setTextColor(parent.textSelected)
        card.txtCategory.setTextColor(parent.textSelected)
        card.txtCreationDate.setTextColor(parent.textSelected)
        card.txtAmount.setTextColor(parent.textSelected)
    }

    override fun setCommonState(document: IDocumentWithFields) {
        val thumbnailUriPath = ThumbnailGlideHelper.getThumbnailUriPathLocalOrCloud(document, parent.server, parent.pixelSize)
        binding.thumbnail.visibility = View.VISIBLE
        // Colour 0 is transparent, which clears a background left from an earlier bind.
        binding.thumbnail.setBackgroundColor(0)

        GlideApp.with(context).load(thumbnailUriPath).into(binding.thumbnail)

        // Without an overviewDate the header shows the no-date text instead of a month name.
        binding.monthTitle.text = document.overviewDate?.let { DateHelper.getMonthNameByDate(context, it) } ?: context.getString(
                                            R.string.overview_no_date_title)

        setTitle()
        setDescription()
        setCategory()
        setAmount()
        setDateCreatedTextForProcessedItem()

        // The counter appears for two or more pages; for example, 4 pages shows "4".
        if (document.overviewNumberOfPages > 1) {
            binding.counterWrap.visibility = View.VISIBLE
            binding.documentCounter.text = document.overviewNumberOfPages.toString()
        } else
            binding.counterWrap.visibility = View.GONE
    }

    override fun changeSelectionModeActive(selectionModeActive: Boolean) {
        if (selectionModeActive)
            // INVISIBLE keeps the right area's space, so the row does not shift.
            binding.rightArea.visibility = View.INVISIBLE
        else {
            binding.rightArea.visibility = View.VISIBLE
            setRegularState()
        }
    }

    fun handleOfflineVisibility(isMarkedForUpdate: Boolean) {
        val card = binding
        // Only the update mark counts here, not connectivity: a marked document always gets the
        // offline icon and alpha 0.3.
        if (isMarkedForUpdate) {
            card.iconOffline.visibility = View.VISIBLE
            card.thumbnail.alpha = 0.3f
        } else {
            card.iconOffline.visibility = View.GONE
            card.thumbnail.alpha = 1.0f
        }
        // This writes the title from overviewTitle without the "Unbekannt" fallback that setTitle
        // uses, so a null title leaves the text empty.
        card.txtTitle.text = currentDocument?.overviewTitle
    }

    private fun setTitle() {
        binding.txtTitle.text = currentDocument?.overviewTitle ?: "Unbekannt"
    }

    private fun setDescription() {
        // Blank subtitles become empty text: "  " trims to "", is mapped to null and then falls
        // back to "".
        binding.txtDescription.text = currentDocument?.overviewSubtitle?.let { if (it.trim().equals("", false)) null else it } ?: ""
    }

    private fun setCategory() {
        // The name is shown only when a category id exists; with no id the text is empty even if a
        // name is set.
        binding.txtCategory.text = currentDocument?.overviewCategoryId?.let {
            currentDocument?.overviewCategoryName ?: ""
        } ?: ""
    }

    private fun setDateCreatedTextForProcessedItem() {
        binding.txtCreationDate.text = DateHelper.getCreationDateAsString(currentDocument?.overviewDate)
    }

    private fun setAmount() {
        // Any exception raised by the category lookup or the formatting shows the placeholder
        // price text and is logged at verbose level.
        try {
            var amount = currentDocument?.overviewAmount
            // Without a category id the stored sign is kept. For example, 12.50 with an expense
            // category becomes -12.50 before formatting.
            currentDocument?.overviewCategoryId?.let { categoryId ->
                amount?.let { value ->
                    val documentType = getDocumentTypeByCategoryId(categoryId)
                    // expenses and uncategorised documents are shown as negative amounts
                    if (documentType == DetailCategoryType.Expense || documentType == DetailCategoryType.NoCatOrNotForTaxes) amount = value.negate()
                }
            }
            binding.txtAmount.text = amount.toStringGermanLocaleWithEuro()
        } catch (ex: Exception) {
            binding.txtAmount.text = context.getString(R.string.overview_empty_price_placeholder)
            Timber.v(ex)
        }
    }

    override fun showSpacing() {
        // INVISIBLE keeps the header's height but hides the month name, whereas hideMonthTitle
        // collapses the header completely.
        binding.monthTitle.visibility = View.INVISIBLE
    }

    override fun hideMonthTitle() {
        binding.monthTitle.visibility = View.GONE
    }

    override fun showMonthTitle() {
        binding.monthTitle.visibility = View.VISIBLE
    }

    override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        val self = this
        overviewItem?.let { it ->
            SelectableViewHolderHelper.handleClick(parent, v, it, self, bindingAdapterPosition, false)
        }
    }

    override fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        val self = this
        overviewItem?.let { it ->
            SelectableViewHolderHelper.handleLongClick(parent, it, self)
        }
    }
}
