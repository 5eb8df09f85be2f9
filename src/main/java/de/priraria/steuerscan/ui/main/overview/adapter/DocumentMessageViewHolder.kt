/*
 * Shows an upload error message as a card row in the document list. bindViews stores the document,
 * wires the delete, click and long-click listeners, then hands the item to
 * SelectableViewHolderHelper, which applies either the selected or the regular look.
 * setCommonState fills in the thumbnail, title and subtitle by matching the document's
 * overviewTitle and overviewSubtitle against DocumentUploadErrorResponseMessage names and picking
 * string resources. Colours come from the parent adapter, and setRegularState and the click
 * handlers read currentDocument, so bindViews must run before them.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ListItemMessageBinding
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.tools.StringHelper

class DocumentMessageViewHolder(
  itemView: View,
  private val context: Context,
  val parent: IDocumentListAdapter,
  private val maxUploadSize: Long,
  private val maxUserSpace: String
) : RecyclerView.ViewHolder(itemView), IDocumentViewHolder, IDocumentSelectableViewHolder {

  private var binding: ListItemMessageBinding = ListItemMessageBinding.bind(itemView)
  var currentDocument: IDocumentWithFields? = null

  override fun bindViews(item: IDocumentWithFields) {
    currentDocument = item
    // The delete icon passes the item captured at bind time to the adapter's
    // messageDismissClickListener; when no listener is set, the tap does nothing.
    binding.iconDelete.setOnClickListener {
      parent.messageDismissClickListener
        ?.onItemClick(bindingAdapterPosition, it, item)
    }

    // The card reads currentDocument when it is tapped rather than capturing the item, so it
    // follows the latest bind of this recycled holder.
    binding.card.setOnClickListener { v ->
      onItemClick(bindingAdapterPosition, v, currentDocument)
    }
    binding.card.setOnLongClickListener {
      onItemLongClick(bindingAdapterPosition, it, currentDocument)
      // Returning true consumes the long press, so no normal click fires after it.
      true
    }

    // This runs last so the state it applies sees the listeners and currentDocument already set.
    SelectableViewHolderHelper.handleBindView(
      item, parent, this,
      parent.selectionModeActive
    )
  }


  override fun setCommonState(document: IDocumentWithFields) {
    val charSequence = getTitleByMessageType(document.overviewTitle)

    // When there is no thumbnail path, the Glide target is cleared so a recycled view does not
    // keep another document's image.
    document.overviewThumbnailUriPath?.let {
      Glide.with(context)
        .load(it)
        .into(binding.thumbnail)
    } ?: Glide.with(context).clear(binding.thumbnail)
    binding.txtTitle.text = charSequence

    val subtitle = getSubTitleByMessageType(document.overviewSubtitle)
    binding.txtSubtitle.text = subtitle
  }

  /**
   * Maps a known error name to its subtitle resource. Any other string is shown as it is, and null
   * gives "". For example, "GENERIC" becomes the message_generic_subtitle text, while "Timeout"
   * stays "Timeout".
   */
  private fun getSubTitleByMessageType(uploadErrorResponseMessageName: String?): CharSequence {

    val subtitle = when (uploadErrorResponseMessageName) {
      DocumentUploadErrorResponseMessage.GENERIC.name -> context.getString(
        R.string.message_generic_subtitle
      )
      DocumentUploadErrorResponseMessage.FILE_TOO_BIG.name -> context.getString(
        R.string.message_file_too_big_subtitle
      )
      DocumentUploadErrorResponseMessage.UNKNOWN_FILE_TYPE.name -> context.getString(
        R.string.message_unknown_filetype_subtitle
      )
      DocumentUploadErrorResponseMessage.USER_DISK_SPACE.name -> context.getString(
        R.string.message_user_diskspace_subtitle
      )
      DocumentUploadErrorResponseMessage.INFECTED.name -> context.getString(
        R.string.message_infected_subtitle
      )
      DocumentUploadErrorResponseMessage.CORRUPTED_FILE.name -> context.getString(R.string.message_corrupted_subtitle)
      DocumentUploadErrorResponseMessage.USER_BLOCKED.name -> context.getString(R.string.message_user_blocked_subtitle)
      else -> uploadErrorResponseMessageName
    }
    return subtitle ?: ""
  }

  /**
   * Uses the same mapping as the subtitle, but FILE_TOO_BIG inserts maxUploadSize formatted by
   * StringHelper.formatBytes, and USER_DISK_SPACE inserts the maxUserSpace string unchanged.
   */
  private fun getTitleByMessageType(uploadErrorResponseMessageName: String?): CharSequence {

    val title = when (uploadErrorResponseMessageName) {
      DocumentUploadErrorResponseMessage.GENERIC.name -> context.getString(R.string.message_generic_title)
      DocumentUploadErrorResponseMessage.FILE_TOO_BIG.name -> context.getString(
        R.string.message_file_too_big_title, StringHelper.formatBytes(maxUploadSize)
      )
      DocumentUploadErrorResponseMessage.UNKNOWN_FILE_TYPE.name -> context.getString(
        R.string.message_unknown_filetype_title
      )
      DocumentUploadErrorResponseMessage.USER_DISK_SPACE.name -> context.getString(
        R.string.message_user_diskspace_title, maxUserSpace
      )
      DocumentUploadErrorResponseMessage.INFECTED.name -> context.getString(R.string.message_infected_title)
      DocumentUploadErrorResponseMessage.CORRUPTED_FILE.name -> context.getString(R.string.message_corrupted_title)
      DocumentUploadErrorResponseMessage.USER_BLOCKED.name -> context.getString(R.string.message_user_blocked_title)
      else -> uploadErrorResponseMessageName
    }
    return title ?: ""
  }

  override fun setRegularState() {
    binding.apply {
      overlayItemSelected.visibility = View.GONE
      ivWarning.visibility = View.VISIBLE
      // A null page count counts as 0. The counter is shown only for more than one page, and
      // setSelectedState hides it.
      if ((currentDocument?.overviewNumberOfPages ?: 0) > 1) {
        counterWrap.visibility = View.VISIBLE
        // For example, 3 pages shows "3" in the counter.
        documentCounter.text = currentDocument?.overviewNumberOfPages.toString()
      } else {
        counterWrap.visibility = View.GONE
      }
      // A red background with white text marks an error row, and setSelectedState replaces these
      // with the adapter's selection colours.
      messageConstraintRight.setBackgroundColor(parent.holoRed)
      txtTitle.setTextColor(parent.whiteColor)
      txtSubtitle.setTextColor(parent.whiteColor)
    }
  }

  override fun setSelectedState() {
    binding.apply {
      overlayItemSelected.visibility = View.VISIBLE
      ivWarning.visibility = View.GONE
      counterWrap.visibility = View.GONE
      messageConstraintRight.setBackgroundColor(parent.keyColorLight)
      txtTitle.setTextColor(parent.textSelected)
      txtSubtitle.setTextColor(parent.textSelected)
    }
  }

  override fun changeSelectionModeActive(selectionModeActive: Boolean) {
    if (selectionModeActive) {
      // INVISIBLE keeps the area's space, so the row layout does not shift while selection mode is
      // on.
      binding.rightArea.visibility = View.INVISIBLE
    } else {
      binding.rightArea.visibility = View.VISIBLE
      // Leaving selection mode restores the regular look at once instead of waiting for a rebind.
      setRegularState()
    }
  }

  /**
   * A null document is ignored; otherwise SelectableViewHolderHelper.handleClick receives the
   * document together with this holder.
   */
  override fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
    if (overviewItem != null) {
      SelectableViewHolderHelper.handleClick(parent, v, overviewItem, this, adapterPosition)
    }
  }

  /**
   * Like onItemClick, this ignores a null document and delegates to SelectableViewHolderHelper.
   */
  override fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?) {
    if (overviewItem != null) {
      SelectableViewHolderHelper.handleLongClick(parent, overviewItem, this)
    }
  }
}
