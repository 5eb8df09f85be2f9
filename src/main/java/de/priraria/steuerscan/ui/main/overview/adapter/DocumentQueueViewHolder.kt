/*
 * Shows one queued document that has not been uploaded yet as a list row. It uses the adapter's
 * connectivity, Wi-Fi and sign-in flags to pick the waiting message and the action on the
 * right-hand side. bindViews stores the document, lets SelectableViewHolderHelper apply the
 * selection look, wires the card listeners and then calls handleOfflineVisibility. That call ends
 * in either setActionOpen or setActionDelete, and both set the openDocumentIsAllowed flag that
 * onItemClick reads later. setCommonState, setRegularState and setSelectedState draw the
 * thumbnail, the page counter and the colours.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ListItemQueueBinding
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.tools.DateHelper

class DocumentQueueViewHolder(itemView: View, private val context: Context, val parent: IDocumentListAdapter, val isAnonymous: Boolean) :
    RecyclerView.ViewHolder(itemView),
    IDocumentViewHolder,
    IDocumentSelectableViewHolder {

    private val binding: ListItemQueueBinding = ListItemQueueBinding.bind(itemView)

    var currentDocument : IDocumentWithFields? = null
    /**
     * True after setActionOpen and false after setActionDelete; outside selection mode, a tap on
     * the card is ignored while this is false.
     */
    private var openDocumentIsAllowed = false

    override fun bindViews(item: IDocumentWithFields) {
        currentDocument = item

        SelectableViewHolderHelper.handleBindView(item, parent, this, parent.selectionModeActive)

        // The listeners are set again on every bind and read currentDocument and
        // bindingAdapterPosition only when tapped, so a recycled row acts on the document bound
        // last; the long-click lambda returns true so no plain click follows it.
        itemView.findViewById<View>(R.id.card).setOnClickListener { v -> onItemClick(bindingAdapterPosition, v, currentDocument) }
        itemView.findViewById<View>(R.id.card).setOnLongClickListener { v ->
            onItemLongClick(bindingAdapterPosition, v, currentDocument)
            true
        }

        val waitForWifi = parent.uploadOnlyWifi && !parent.hasWifi
        val onlineAndServerAvailable = !parent.isOffline
        handleOfflineVisibility(waitForWifi, onlineAndServerAvailable, isAnonymous)
    }


    /**
     * The branches are checked in order, so being offline takes priority over everything else:
     * with isOffline true and a missing required Wi-Fi, the row shows the connection message, not
     * the Wi-Fi one. bindViews leaves userDisSpaceLeft at true, so the no-space branch runs only
     * when a caller passes false. The three waiting branches end in setActionOpen, and the other
     * two end in setActionDelete.
     */
    fun handleOfflineVisibility(waitForWifi: Boolean, onlineAndServerAvailable:Boolean, isAnonymous: Boolean, userDisSpaceLeft: Boolean = true) {
        if (!onlineAndServerAvailable) {
            // No Internet, server offline
            binding.iconOffline.visibility = View.VISIBLE
            binding.iconWifi.visibility = View.GONE
            binding.thumbnail.alpha = 0.3f
            binding.txtTitle.text = context.getString(R.string.overview_waiting_for_connection)
            setActionOpen()
        }
        else if (waitForWifi) {
            // WAN but only Wifi allowed
            binding.iconOffline.visibility = View.GONE
            binding.iconWifi.visibility = View.VISIBLE
            binding.thumbnail.alpha = 0.3f
            binding.txtTitle.text = context.getString(R.string.overview_waiting_for_wifi)
            setActionOpen()
        }
        else if (isAnonymous) {
            // Connected, but no user sign in
            binding.txtTitle.text = context.getString(R.string.overview_waiting_for_signup)
            binding.iconOffline.visibility = View.VISIBLE
            binding.iconWifi.visibility = View.GONE
            setActionOpen()
        }
        else if (!userDisSpaceLeft) {
            // Connected, has user, not enough space left
            binding.txtTitle.text = context.getString(R.string.overview_activity_in_queue)
            binding.iconOffline.visibility = View.VISIBLE
            binding.iconWifi.visibility = View.GONE
            setActionDelete()
        }
        else if (onlineAndServerAvailable){
            // Normal situation
            binding.iconOffline.visibility = View.GONE
            binding.iconWifi.visibility = View.GONE
            binding.thumbnail.alpha = 1f
            binding.txtTitle.text = context.getString(R.string.overview_activity_in_queue)
            setActionDelete()
        }
    }

    /**
     * The subtitle is the modified date in readable form, or "-" when there is no document or no
     * date; the right area then forwards taps to the adapter's delete listener, and a null
     * listener means the tap does nothing.
     */
    private fun setActionDelete() {
        openDocumentIsAllowed = false
        val date = currentDocument?.overviewModifiedDate
        val subtitle =
            if (currentDocument != null && date != null) {
                DateHelper.getCreationDateAsHumanReadableString(context, date)
            }
            else null
        binding.txtSubtitle.text = subtitle ?: "-"
        binding.iconDelete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_loeschen_s))
        binding.rightArea.setOnClickListener { v ->
            parent.deleteClickListener?.onItemClick(bindingAdapterPosition, v, currentDocument)
        }
    }

    private fun setActionOpen() {
        openDocumentIsAllowed = true
        binding.txtSubtitle.text = context.getString(R.string.overview_activity_verifying_subtitle)
        binding.iconDelete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevronright_xs))
        binding.rightArea.setOnClickListener { v -> onItemClick(bindingAdapterPosition, v, currentDocument) }
    }

    override fun setCommonState(document: IDocumentWithFields) {
        // Glide's into returns a non-null target, so thumbnail is null only when the document has
        // no thumbnail path; when a path exists, the placeholder background and pulse are removed
        // before loading.
        val thumbnail = document.overviewThumbnailUriPath?.let {
            binding.thumbnail.setBackgroundColor(0)
            binding.thumbnail.clearAnimation()
            Glide.with(context)
                .load(it)
                .into(binding.thumbnail)
        }
        if (thumbnail == null) {
            // Clearing the request keeps an image still loading for this recycled row's previous
            // document from landing on the white pulsing placeholder.
            Glide.with(context).clear(binding.thumbnail)
            binding.thumbnail.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            binding.thumbnail.startAnimation(getPulseAnimation())
        }

        if (document.overviewNumberOfPages > 1) {
            binding.counterWrap.visibility = View.VISIBLE
            binding.documentCounter.text = document.overviewNumberOfPages.toString()
        } else {
            binding.counterWrap.visibility = View.GONE
        }
    }

    override fun setRegularState() {
        binding.overlayItemSelected.visibility = View.GONE
        // The counter is only turned on here, for two or more pages; with one page it stays hidden
        // as setCommonState or setSelectedState left it.
        val count = currentDocument?.overviewNumberOfPages ?: 0
        if (count > 1)
            binding.counterWrap.visibility = View.VISIBLE

        binding.contentRight.setBackgroundColor(parent.whiteColor)
        binding.rightAreaBill.setBackgroundColor(parent.iceberg_blue)
        binding.txtTitle.setTextColor(parent.buhlBlue)
        binding.txtSubtitle.setTextColor(parent.buhlBlue)
    }

    override fun setSelectedState() {
        binding.overlayItemSelected.visibility = View.VISIBLE
        binding.counterWrap.visibility = View.GONE

        binding.contentRight.setBackgroundColor(parent.keyColorLight)
        binding.rightAreaBill.setBackgroundColor(parent.keyColorLight)
        binding.txtTitle.setTextColor(parent.textSelected)
        binding.txtSubtitle.setTextColor(parent.textSelected)
    }

    /**
     * INVISIBLE rather than GONE keeps the right area's space, so the row does not shift in
     * selection mode; leaving the mode shows the area again and restores the regular colours.
     */
    override fun changeSelectionModeActive(selectionModeActive: Boolean) {
        if (selectionModeActive) {
            binding.rightArea.visibility = View.INVISIBLE
        } else {
            binding.rightArea.visibility = View.VISIBLE
            setRegularState()
        }
    }

    override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        // A non-null item reaches the selection helper in selection mode, or outside it only in
        // the open state; in the delete state, a plain tap on the card does nothing.
        if ((parent.selectionModeActive || openDocumentIsAllowed) && overviewItem != null) {
            SelectableViewHolderHelper.handleClick(parent, v, overviewItem, this, bindingAdapterPosition, true)
        }
    }

    override fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
        if (overviewItem != null) {
            SelectableViewHolderHelper.handleLongClick(parent, overviewItem, this)
        }
    }

    private fun getPulseAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.pulse_loading)
    }
}
