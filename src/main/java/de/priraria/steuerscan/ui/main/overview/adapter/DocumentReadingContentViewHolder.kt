/*
 * Shows one document that is being read or verified as a list row, with a rotating status icon and
 * a thumbnail taken from local storage or the server. bindViews stores the document, lets
 * SelectableViewHolderHelper apply the selection look, wires the card listeners and then switches
 * the row between its verifying look and its waiting-for-connection look. The queue row has open
 * and delete states, but this one does not: every tap on a bound document goes to the selection
 * helper. setRegularState and setSelectedState swap the colours and the counter between the normal
 * and the selected look.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.GlideApp
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ThumbnailGlideHelper
import de.priraria.steuerscan.databinding.ListItemBeingProcessedBinding
import de.priraria.steuerscan.db.relations.IDocumentWithFields

class DocumentReadingContentViewHolder(itemView: View, private val context: Context, val parent: IDocumentListAdapter) :
    RecyclerView.ViewHolder(itemView),
    IDocumentViewHolder,
    IDocumentSelectableViewHolder {

    var currentDocument: IDocumentWithFields? = null

    private val binding: ListItemBeingProcessedBinding = ListItemBeingProcessedBinding.bind(itemView)

    private var lastOnlineState : Boolean? = null

    override fun bindViews(item: IDocumentWithFields) {
        currentDocument = item

        SelectableViewHolderHelper.handleBindView(item, parent, this, parent.selectionModeActive)

        // Set again on each bind; the lambdas read currentDocument and bindingAdapterPosition at
        // tap time, and the long click returns true to consume the event.
        itemView.findViewById<View>(R.id.card).setOnClickListener { v -> onItemClick(bindingAdapterPosition, v, currentDocument) }
        itemView.findViewById<View>(R.id.card).setOnLongClickListener { v ->
            onItemLongClick(bindingAdapterPosition, v, currentDocument)
            true
        }

        // The row counts as online whenever the adapter does not report itself offline.
        handleOfflineVisibility(!parent.isOffline)
    }

    fun handleOfflineVisibility(onlineAndServerAvailable: Boolean) {
        logOpInfo("STEPS: handleOfflineVisibility()")

        // When online, the right area stays hidden during selection mode; the offline branch
        // leaves the right area's visibility as it was.
        if (onlineAndServerAvailable) {
            binding.iconOffline.visibility = View.GONE
            binding.animationThumb.visibility = View.VISIBLE
            binding.rightArea.visibility = if (parent.selectionModeActive) View.INVISIBLE else View.VISIBLE
            binding.txtActivityTitle.text = itemView.context.getString(R.string.overview_activity_verifying)

        } else {
            binding.iconOffline.visibility = View.VISIBLE
            binding.animationThumb.visibility = View.GONE
            binding.txtActivityTitle.text = context.getString(R.string.overview_waiting_for_connection)
        }

        lastOnlineState = onlineAndServerAvailable
    }

    override fun setCommonState(document: IDocumentWithFields) {
        if (document.overviewNumberOfPages > 1) {
            binding.counterWrap.visibility = View.VISIBLE
            binding.documentCounter.text = document.overviewNumberOfPages.toString()
        } else {
            binding.counterWrap.visibility = View.GONE
        }

        // The helper picks the image source from the document, the adapter's server and its pixel
        // size, and the background is made transparent before Glide loads into the view.
        val model = ThumbnailGlideHelper.getThumbnailUriPathLocalOrCloud(document, parent.server, parent.pixelSize)
        binding.thumbnailBeingProcessed.setBackgroundColor(0)
        GlideApp.with(context)
            .load(model)
            .into(binding.thumbnailBeingProcessed)

        binding.txtSubtitle.text = itemView.context.getString(R.string.overview_activity_verifying_subtitle)
        // Each setCommonState call starts a fresh rotation on the icon, replacing any animation
        // already running there.
        binding.statusIcon.startAnimation(getStatusVerifyAnimation())
    }

    private fun getStatusVerifyAnimation(): Animation {
        // Turns the icon about its own centre (pivot 0.5 of its width and height) for 2000 ms per
        // cycle, first starting after a 2000 ms delay and repeating without end.
        val anim = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f)
        anim.duration = 2000L
        anim.startOffset = 2000L
        anim.repeatCount = Animation.INFINITE
        anim.interpolator = LinearInterpolator()
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(anim)
        return animationSet
    }

    override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        // Null items are ignored; otherwise the helper gets this row's current adapter position,
        // not the position argument.
        overviewItem?.let {
            SelectableViewHolderHelper.handleClick(parent, v, it, this, bindingAdapterPosition, true)
        }
    }

    override fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        overviewItem?.let {
            SelectableViewHolderHelper.handleLongClick(parent, it, this)
        }
    }

    override fun setRegularState() {
        binding.overlayItemSelected.visibility = View.GONE
        val count = currentDocument?.overviewNumberOfPages ?: 0
        // Turns the counter on and rewrites its text only for two or more pages; with one page it
        // stays as setCommonState or setSelectedState left it.
        if (count > 1) {
            binding.counterWrap.visibility = View.VISIBLE
            binding.documentCounter.text = currentDocument?.overviewNumberOfPages.toString()
        }
        binding.beingprocessedConstraintRight.setBackgroundColor(parent.whiteColor)
        binding.rightAreaBill.setBackgroundColor(parent.iceberg_blue)
        binding.txtActivityTitle.setTextColor(parent.buhlBlue)
        binding.txtSubtitle.setTextColor(parent.buhlBlue)
    }

    override fun setSelectedState() {
        binding.overlayItemSelected.visibility = View.VISIBLE
        binding.counterWrap.visibility = View.GONE

        binding.beingprocessedConstraintRight.setBackgroundColor(parent.keyColorLight)
        binding.rightAreaBill.setBackgroundColor(parent.keyColorLight)
        binding.txtActivityTitle.setTextColor(parent.textSelected)
        binding.txtSubtitle.setTextColor(parent.textSelected)
    }

    /**
     * INVISIBLE keeps the right area's space so the row does not shift in selection mode; leaving
     * the mode shows the area again and restores the regular colours.
     */
    override fun changeSelectionModeActive(selectionModeActive: Boolean) {
        if (selectionModeActive) {
            binding.rightArea.visibility = View.INVISIBLE
        } else {
            binding.rightArea.visibility = View.VISIBLE
            setRegularState()
        }
    }
}
