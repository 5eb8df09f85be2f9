/*
 * Shows one overview list row for a document that is still uploading, and decides what taps on it
 * do. bindViews stores the document, hands it to SelectableViewHolderHelper.handleBindView, wires
 * the card's click and long click, and finally calls handleOfflineVisibility with the adapter's
 * online state. That method switches the row between two looks. In the uploading look the right
 * area cancels the upload; in the waiting-for-connection look the right area and the card open the
 * document. It also sets openDocumentIsAllowed, which onItemClick checks. setCommonState draws the
 * page counter, the thumbnail and the animations, while the other state methods recolour the row
 * for selection.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ListItemUploadingBinding
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.tools.DateHelper

class DocumentUploadViewHolder(
    itemView: View,
    private val context: Context,
    val parent: IDocumentListAdapter
) : RecyclerView.ViewHolder(itemView),
    IDocumentViewHolder,
    IDocumentSelectableViewHolder {

    var currentDocument: IDocumentWithFields? = null
    private val binding = ListItemUploadingBinding.bind(itemView)


    /**
     * This is true only while the row shows the offline look. Outside selection mode, onItemClick
     * lets a tap through only when it is set.
     */
    private var openDocumentIsAllowed = false


    override fun bindViews(item: IDocumentWithFields) {
        currentDocument = item
        SelectableViewHolderHelper.handleBindView(
            item,
            parent,
            this,
            parent.selectionModeActive
        )
        binding.card.setOnClickListener { v ->
            onItemClick(
                bindingAdapterPosition,
                v,
                currentDocument
            )
        }
        binding.card.setOnLongClickListener { v ->
            onItemLongClick(bindingAdapterPosition, v, currentDocument)
            true
        }
        // This must run after currentDocument is assigned, because the online subtitle is read
        // from it.
        handleOfflineVisibility(!parent.isOffline)
    }

    /**
     * The flag is reset first, so a row that goes from offline back to online stops opening on
     * tap. Online, the row shows the upload animation, a date subtitle (empty with no scanned
     * date) and a close icon whose tap goes to cancelClickListener. Offline, it shows the offline
     * icon, the waiting texts and an edit icon whose tap goes through onItemClick. Each call
     * replaces the right-area listener.
     */
    fun handleOfflineVisibility(onlineAndServerAvailable: Boolean) {
        openDocumentIsAllowed = false
        if (onlineAndServerAvailable) {
            binding.iconOffline.visibility = View.GONE
            binding.animationThumb.visibility = View.VISIBLE
            binding.txtTitle.text = context.getString(R.string.overview_activity_uploading)
            binding.txtSubtitle.text =
                currentDocument?.overviewScannedDate?.let { DateHelper.getCreationDateAsHumanReadableString(context, it) }
            binding.iconCancel.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_schliessen_xs
                )
            )
            binding.rightArea.setOnClickListener { v ->
                parent.cancelClickListener?.onItemClick(
                    bindingAdapterPosition,
                    v,
                    currentDocument
                )
            }
        } else {
            openDocumentIsAllowed = true
            binding.iconOffline.visibility = View.VISIBLE
            binding.animationThumb.visibility = View.GONE
            binding.txtTitle.text = context.getString(R.string.overview_waiting_for_connection)
            binding.txtSubtitle.text = context.getString(R.string.overview_activity_verifying_subtitle)
            binding.iconCancel.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_bearbeiten_xs
                )
            )
            binding.rightArea.setOnClickListener { v ->
                onItemClick(bindingAdapterPosition, v, currentDocument)
            }
        }

    }

    override fun setCommonState(document: IDocumentWithFields) = binding.run {
        val counter = binding.documentCounter
        // The counter appears only for multi-page documents: 3 pages shows "3", and 1 page hides
        // the counter.
        if (document.overviewNumberOfPages > 1) {
            binding.counterWrap.visibility = View.VISIBLE
            counter.text = document.overviewNumberOfPages.toString()
        } else {
            binding.counterWrap.visibility = View.GONE
        }

        val thumbnail: ImageView = thumbnail
        // With a thumbnail, the white placeholder background and the pulse are removed before
        // Glide loads the image, so a recycled row that had none stops pulsing.
        document.overviewThumbnailUriPath?.run {
            thumbnail.setBackgroundColor(Color.TRANSPARENT)
            thumbnail.clearAnimation()
            Glide.with(thumbnail.context)
                .load(this)
                .into(thumbnail)
        } ?: run {
            // No thumbnail yet: show a pulsing placeholder
            Glide.with(thumbnail.context).clear(thumbnail)
            thumbnail.setBackgroundColor(
                ContextCompat.getColor(
                    thumbnail.context,
                    R.color.white
                )
            )
            thumbnail.startAnimation(pulseAnimation)
        }
        // The status icon starts blinking on every call, with or without a thumbnail.
        statusIcon.startAnimation(statusUploadingAnimation)
        Unit
    }

    override fun setRegularState() = binding.run {
        overlayItemSelected.visibility = View.GONE
        uploadingConstraintRight.setBackgroundColor(parent.whiteColor)
        rightAreaBill.setBackgroundColor(parent.iceberg_blue)
        // This only shows the counter again for multi-page documents and never hides it for single
        // pages, so it relies on setCommonState having done that. A missing document counts as 0
        // pages.
        if ((currentDocument?.overviewNumberOfPages ?: 0) > 1) {
            binding.counterWrap.visibility = View.VISIBLE
        }
        txtTitle.setTextColor(parent.buhlBlue)
        txtSubtitle.setTextColor(parent.buhlBlue)
    }

    override fun setSelectedState() = binding.run {
        overlayItemSelected.visibility = View.VISIBLE
        uploadingConstraintRight.setBackgroundColor(parent.keyColorLight)
        rightAreaBill.setBackgroundColor(parent.keyColorLight)
        // The counter is hidden while the row is selected; setRegularState brings it back for
        // multi-page documents.
        binding.counterWrap.visibility = View.GONE
        txtTitle.setTextColor(parent.textSelected)
        txtSubtitle.setTextColor(parent.textSelected)
    }

    override fun changeSelectionModeActive(selectionModeActive: Boolean) {
        if (selectionModeActive) {
            // INVISIBLE keeps the right area's space, so the layout does not shift. Leaving
            // selection mode restores the regular colours.
            binding.rightArea.visibility = View.INVISIBLE
        } else {
            binding.rightArea.visibility = View.VISIBLE
            setRegularState()
        }
    }

    /**
     * A new animation is built on each access. Alpha goes from 0 to 1 over 700 ms after a 300 ms
     * offset, then reverses, and repeats forever, so the icon blinks until the animation is
     * cleared.
     */
    val statusUploadingAnimation: Animation
        get() {
            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
            anim.interpolator = LinearInterpolator()
            anim.repeatCount = Animation.INFINITE
            anim.startOffset = 300
            anim.duration = 700
            anim.repeatMode = Animation.REVERSE
            return anim
        }

    /**
     * The animation is reloaded from the pulse_loading resource on each access, so each
     * placeholder gets its own instance.
     */
    private val pulseAnimation: Animation
        get() {
            return AnimationUtils.loadAnimation(context, R.anim.pulse_loading)
        }

    override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        // Outside selection mode, a tap opens the document only while offline; during an online
        // upload a card tap does nothing. The trailing true is an extra argument that the
        // failed-upload holder does not pass.
        if (parent.selectionModeActive || openDocumentIsAllowed) {
            overviewItem?.run {
                SelectableViewHolderHelper.handleClick(
                    parent,
                    v,
                    overviewItem,
                    this@DocumentUploadViewHolder,
                    bindingAdapterPosition,
                    true
                )
            }
        }
    }

    /**
     * Long press is not gated by openDocumentIsAllowed, so it works both online and offline.
     */
    override fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        overviewItem?.run {
            SelectableViewHolderHelper.handleLongClick(
                parent,
                this,
                this@DocumentUploadViewHolder
            )
        }
    }
}
