/*
 * Binds one overview row for a document that still needs verification. bindViews stores the
 * document and hands itself, the parent adapter and its selection-mode flag to
 * SelectableViewHolderHelper, and card clicks go back through that same helper. The parent adapter
 * supplies the shared state every method reads: selection mode, the offline flag, the server, the
 * thumbnail pixel size and the colours. setRegularState and setSelectedState repaint the card for
 * its two selection looks, and changeSelectionModeActive switches to the regular look when
 * selection mode ends.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.priraria.steuerscan.GlideApp
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ThumbnailGlideHelper
import de.priraria.steuerscan.databinding.ListItemNeedsVerificationBinding
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.tools.DateHelper

class DocumentNeedsVerificationViewHolder(
    itemView: View,
    private val context: Context,
    val parent: IDocumentListAdapter
) : RecyclerView.ViewHolder(itemView), IDocumentViewHolder, IDocumentSelectableViewHolder {

    private val binding = ListItemNeedsVerificationBinding.bind(itemView)
    /**
     * Holds the last document passed to bindViews and stays null until the first bind; the click
     * listeners and setRegularState read it.
     */
    private var currentDocument: IDocumentWithFields? = null

    override fun bindViews(item: IDocumentWithFields) {
        currentDocument = item
        SelectableViewHolderHelper.handleBindView(item, parent, this, parent.selectionModeActive)
        // The position is read when the click happens, so it reflects where the row sits at that
        // moment.
        binding.card.setOnClickListener { v -> onItemClick(bindingAdapterPosition, v, currentDocument) }
        binding.card.setOnLongClickListener { v ->
            onItemLongClick(bindingAdapterPosition, v, currentDocument)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }

        // Online state is the inverse of the adapter's isOffline flag, and a null document counts
        // as not marked for update.
        handleOfflineVisibility(
            !parent.isOffline,
            currentDocument?.overviewIsMarkedForUpdate ?: false
        )
    }

    override fun setCommonState(document: IDocumentWithFields) {
        val thumbnailUriPath = ThumbnailGlideHelper.getThumbnailUriPathLocalOrCloud(document, parent.server, parent.pixelSize)
        binding.thumbnail.visibility = View.VISIBLE
        // Colour 0 is fully transparent, which clears any background left from an earlier bind.
        binding.thumbnail.setBackgroundColor(0)
        GlideApp.with(context).load(thumbnailUriPath).into(binding.thumbnail)
        // A missing scan date shows "-".
        binding.txtSubtitle.text = document.overviewScannedDate?.let { DateHelper.getCreationDateAsHumanReadableString(context, it) } ?: "-"
        // With one page or none the counter is hidden; with 3 pages it shows "3".
        if (document.overviewNumberOfPages > 1) {
            binding.counterWrap.visibility = View.VISIBLE
            binding.documentCounter.text = document.overviewNumberOfPages.toString()
        } else binding.counterWrap.visibility = View.GONE
    }

    fun handleOfflineVisibility(onlineAndServerAvailable: Boolean, isMarkedForUpdate: Boolean) {
        val card = binding

        // The row is dimmed only when it is offline and also marked for update. For example,
        // online false with marked true shows the offline icon at alpha 0.3, and every other
        // combination shows full opacity.
        if (onlineAndServerAvailable || !isMarkedForUpdate) {
            card.iconOffline.visibility = View.GONE
            binding.thumbnail.alpha = 1.0f
        } else {
            card.iconOffline.visibility = View.VISIBLE
            binding.thumbnail.alpha = 0.3f
        }
        // The title is always the fixed verification-needed text, whatever the document is called.
        card.txtTitle.text = context.getString(R.string.overview_activity_verification_needed)
    }

    override fun setRegularState() {
        val card = binding
        card.contentRight.setBackgroundColor(parent.whiteColor)
        card.rightAreaBill.setBackgroundColor(parent.iceberg_blue)
        // The title colour follows the adapter's offline flag, but the subtitle colour does not.
        card.txtTitle.setTextColor(if(parent.isOffline) parent.buhlBlue else parent.keyColor)
        card.txtSubtitle.setTextColor(parent.buhlBlue)
        card.overlayItemSelected.visibility = View.GONE
        // This only shows the counter again and never hides it, so a one-page row keeps whatever
        // visibility it had before.
        if (((currentDocument?.overviewNumberOfPages ?: 0) > 1)) card.counterWrap.visibility = View.VISIBLE
    }

    override fun setSelectedState() {
        val card = binding
        card.contentRight.setBackgroundColor(parent.keyColorLight)
        card.rightAreaBill.setBackgroundColor(parent.keyColorLight)
        card.txtTitle.setTextColor(parent.textSelected)
        card.txtSubtitle.setTextColor(parent.textSelected)
        card.overlayItemSelected.visibility = View.VISIBLE
        card.counterWrap.visibility = View.GONE
    }

    override fun changeSelectionModeActive(selectionModeActive: Boolean) {
        if (selectionModeActive)
            // INVISIBLE keeps the right area's space, so the row layout does not shift during
            // selection.
            binding.rightArea.visibility = View.INVISIBLE
        else {
            binding.rightArea.visibility = View.VISIBLE
            setRegularState()
        }
    }

    /**
     * The position argument is not used and bindingAdapterPosition is passed on instead; a null
     * document makes the click do nothing.
     */
    override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        val self = this
        overviewItem?.let { it ->
            SelectableViewHolderHelper.handleClick(
                parent,
                v,
                it,
                self,
                bindingAdapterPosition,
                false
            )
        }
    }

    override fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        val self = this
        overviewItem?.let { it ->
            SelectableViewHolderHelper.handleLongClick(parent, it, self)
        }
    }
}
