/*
 * Shows one overview list row for a document whose upload failed, and routes taps on it. bindViews
 * stores the document and sets three listeners: the right area goes to the adapter's
 * restartUploadClickListener, and the card's click and long click go through
 * SelectableViewHolderHelper. It then passes the item, the adapter, this holder and
 * selectionModeActive to handleBindView. The state methods recolour the row using colour values
 * read from the adapter.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.priraria.steuerscan.databinding.ListItemUploadFailedBinding
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.tools.DateHelper

class DocumentUploadFailedViewHolder(
    itemView: View,
    private val context: Context,
    val parent: IDocumentListAdapter
) : RecyclerView.ViewHolder(itemView),
    IDocumentViewHolder,
    IDocumentSelectableViewHolder {

    /**
     * The click lambdas read this when the tap happens instead of capturing item, so a recycled
     * holder always reports the document it shows now.
     */
    var currentDocument: IDocumentWithFields? = null
    private val binding = ListItemUploadFailedBinding.bind(itemView)

    override fun bindViews(item: IDocumentWithFields) {
        currentDocument = item
        // The retry position is read from bindingAdapterPosition at click time, and RecyclerView
        // reports NO_POSITION (-1) once the row is removed. The tap does nothing when no restart
        // listener is set.
        binding.rightArea.setOnClickListener { v ->
            parent.restartUploadClickListener?.onItemClick(
                bindingAdapterPosition,
                v,
                currentDocument
            )
        }
        binding.cardUploadFailed.setOnClickListener { v ->
            onItemClick(
                bindingAdapterPosition,
                v,
                currentDocument
            )
        }
        binding.cardUploadFailed.setOnLongClickListener { v ->
            onItemLongClick(bindingAdapterPosition, v, currentDocument)
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click.
            true
        }
        SelectableViewHolderHelper.handleBindView(
            item,
            parent,
            this,
            parent.selectionModeActive
        )

    }

    override fun setCommonState(document: IDocumentWithFields) = binding.run {
        val thumbnail: ImageView = thumbnail
        // Without a thumbnail path, any Glide load is cleared so a recycled row does not keep the
        // previous picture.
        document.overviewThumbnailUriPath?.run {
            thumbnail.setBackgroundColor(Color.TRANSPARENT)
            thumbnail.clearAnimation()
            Glide.with(thumbnail.context)
                .load(this)
                .into(thumbnail)
        } ?: Glide.with(thumbnail.context).clear(thumbnail)
        // The date comes from currentDocument rather than the document argument. With no stored
        // document or no scanned date, the subtitle shows "-".
        val subtitle = currentDocument?.overviewScannedDate?.let {
            DateHelper.getCreationDateAsHumanReadableString(
                context,
                it
            )
        } ?: "-"
        txtSubtitle.text = subtitle
    }

    override fun setRegularState() = binding.run {
        overlayItemSelected.visibility = View.GONE
        uploadfailedConstraintRight.setBackgroundColor(parent.whiteColor)
        rightAreaBill.setBackgroundColor(parent.iceberg_blue)
        txtTitle.setTextColor(parent.buhlBlue)
        txtSubtitle.setTextColor(parent.buhlBlue)
    }

    override fun setSelectedState() = binding.run {
        overlayItemSelected.visibility = View.VISIBLE
        uploadfailedConstraintRight.setBackgroundColor(parent.keyColorLight)
        rightAreaBill.setBackgroundColor(parent.keyColorLight)
        txtTitle.setTextColor(parent.textSelected)
        txtSubtitle.setTextColor(parent.textSelected)
    }

    override fun changeSelectionModeActive(selectionModeActive: Boolean) {
        // INVISIBLE hides the retry area but keeps its layout space. Leaving selection mode also
        // resets the regular colours.
        if (selectionModeActive) {
            binding.rightArea.visibility = View.INVISIBLE
        } else {
            binding.rightArea.visibility = View.VISIBLE
            setRegularState()
        }
    }

    /**
     * The position argument is ignored in favour of bindingAdapterPosition. A null document does
     * nothing.
     */
    override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        overviewItem?.run {
            SelectableViewHolderHelper.handleClick(
                parent,
                v,
                overviewItem,
                this@DocumentUploadFailedViewHolder,
                bindingAdapterPosition
            )
        }
    }

    override fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        overviewItem?.run {
            SelectableViewHolderHelper.handleLongClick(
                parent,
                this,
                this@DocumentUploadFailedViewHolder
            )
        }
    }
}
