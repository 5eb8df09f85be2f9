/*
 * Shows a document overview as a RecyclerView list: a toolbar header at position 0, one row per
 * document, and an optional "load more" footer after the last document. Each document row's view
 * type is the ordinal of its overviewStatus, and onCreateViewHolder picks a layout and holder
 * class from it. setDocumentList replaces the data through a DiffUtil pass and can keep a saved
 * order while selection mode is on. The footer's visibility comes from footerState, which
 * changeFooterState derives from the search, online and WiFi flags. The adapter passes itself to
 * the view holders, which read the shared flags, colours and listeners through
 * IDocumentListAdapter.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ListItemFooterBinding
import de.priraria.steuerscan.databinding.ListItemToolbarBinding
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.extensions.toCalendar

import java.util.Calendar

import timber.log.Timber

/**
 * The document-row holders receive this adapter, so every IDocumentListAdapter property below is
 * shared state they read when they bind a row.
 */
class DocumentListAdapter(
    context: Context,
    override val isAnonymous: Boolean,
    override val selectedDocuments: MutableLiveData<MutableList<IDocumentWithFields>>,
    private val maxUploadSize: Long,
    private val maxUserSpace: String,
    override val server: String,
    override val pixelSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IDocumentListAdapter {

    // indicates if the adapter applies a WiFi only restriction to uploads
    override var uploadOnlyWifi: Boolean = false

    /**
     * Number shown on the toolbar filter button; 0 shows the plain filter label instead.
     */
    override var filterCounter = 0

    /**
     * Drives the toolbar counter: 0 shows nothing, 1 uses the singular string, any other value
     * uses the plural string.
     */
    override var documentCounter = 0

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds only documents, so document i sits at adapter position i + 1 because the header takes
     * position 0; it is replaced as a whole in setDocumentList.
     */
    private var documentList = listOf<IDocumentWithFields>()

    override var openDocumentClickListener: IDocumentOpenClickListener? = null
    override var deleteClickListener: IDocumentListClickListener? = null
    override var cancelClickListener: IDocumentListClickListener? = null
    override var messageDismissClickListener: IDocumentListClickListener? = null
    override var restartUploadClickListener: IDocumentListClickListener? = null

    override var findExtendClickListener: View.OnClickListener? = null
    override var filterClickListener: View.OnClickListener? = null

    /**
     * Colours are resolved once from the constructor context and exposed through the interface, so
     * holders don't resolve them again on each bind.
     */
    override val whiteColor = ContextCompat.getColor(context, R.color.white)
    override val headerColor = ContextCompat.getColor(context, R.color.header)
    override val iceberg_blue = ContextCompat.getColor(context, R.color.iceberg_blue)
    override val buhlBlue = ContextCompat.getColor(context, R.color.buhl_blue)
    override val keyColor = ContextCompat.getColor(context, R.color.key_color)
    override val keyColorLight = ContextCompat.getColor(context, R.color.key_color_40opa)
    override val textSelected = ContextCompat.getColor(context, R.color.buhl_blue_cover_key)
    override val holoRed = ContextCompat.getColor(context, R.color.holo_red_light)

    // indicates if the app has access to the WiFi network
    override var hasWifi: Boolean = false

    // indicates if the app is offline or not
    override var isOffline: Boolean = false

    override var selectionModeActive = false

    override var isSearchActive = false
    /**
     * Set each time the footer is bound, so changeFooterState can change visibility directly on
     * the footer row currently bound.
     */
    private var footerViewHolder: FooterViewHolder? = null

    /**
     * Controls both footer visibility and getItemCount: CAN_LOAD and IS_LOADING add the footer
     * row, DID_LOAD leaves it out.
     */
    private var footerState = FindExtendListFooterState.DID_LOAD
    /**
     * The footer state to go back to later, for example when the app comes back online or search
     * becomes active again.
     */
    private var lastFooterState = FindExtendListFooterState.DID_LOAD

    private var orderForNonSelectionMode = emptyMap<String, Int>()

    /**
     * Maps document id to its index when selection mode started, so refreshed lists keep that
     * order while items are selected.
     */
    var orderForSelectionMode = emptyMap<String, Int>()

    companion object {
        // Negative values cannot clash with DocumentStatus ordinals, which start at 0 and are used
        // as the view types of document rows.
        const val HEADER_TYPE = -1
        const val FOOTER_TYPE = -2
    }

    /**
     * The layout comes from viewType alone; any status without its own branch, NO_METADATA among
     * them, gets the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_TYPE) {
            val binding = ListItemToolbarBinding.inflate(mInflater)

            ToolbarViewHolder(binding, parent.context)

        } else if (viewType == FOOTER_TYPE) {
            val binding = ListItemFooterBinding.inflate(mInflater)
            FooterViewHolder(binding, parent.context)

        } else if (viewType == DocumentStatus.MESSAGE.ordinal) {
            val view = mInflater.inflate(R.layout.list_item_message, parent, false)
            DocumentMessageViewHolder(view, parent.context, this, maxUploadSize, maxUserSpace)

        } else if (viewType == DocumentStatus.IN_QUEUE.ordinal) {
            val view = mInflater.inflate(R.layout.list_item_queue, parent, false)
            DocumentQueueViewHolder(view, parent.context, this, isAnonymous)

        } else if (viewType == DocumentStatus.UPLOADING.ordinal) {
            val view = mInflater.inflate(R.layout.list_item_uploading, parent, false)
            DocumentUploadViewHolder(view, parent.context, this)

        } else if (viewType == DocumentStatus.READING_CONTENTS.ordinal) {
            val view = mInflater.inflate(R.layout.list_item_being_processed, parent, false)
            DocumentReadingContentViewHolder(view, parent.context, this)

        } else if (viewType == DocumentStatus.NEEDS_VERIFICATION.ordinal) {
            val view = mInflater.inflate(R.layout.list_item_needs_verification, parent, false)
            DocumentNeedsVerificationViewHolder(view, parent.context, this)

        } else if (viewType == DocumentStatus.PROCESSED.ordinal) {
            val view = mInflater.inflate(R.layout.list_item_processed, parent, false)
            DocumentProcessedViewHolder(view, parent.context, this)

        } else if (viewType == DocumentStatus.UPLOAD_FAILED.ordinal) {
            val view = mInflater.inflate(R.layout.list_item_upload_failed, parent, false)
            DocumentUploadFailedViewHolder(view, parent.context, this)

        } else {
            // We treat all other be-states the same and show a loading state
            val view = mInflater.inflate(R.layout.list_item_loading, parent, false)
            DocumentLoadingViewHolder(view, parent.context, this)
        }
    }

    /**
     * Position p maps to documentList[p - 1]; if a holder doesn't have the expected type, the
     * ClassCastException is logged and the row keeps its old content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val viewType = getItemViewType(position)
            when {
                viewType == HEADER_TYPE -> {
                    val toolbarHolder = holder as ToolbarViewHolder
                    val counterTv = toolbarHolder.binding.tvOverviewToolbarCounter
                    val counterText = when (documentCounter) {
                        // Example: documentCounter 1 gives the singular string, 0 gives empty
                        // text, and 7 gives the plural string formatted with 7.
                        1 -> (holder as? ToolbarViewHolder)?.context?.getString(
                            R.string.overview_toolbar_counter_single,
                            documentCounter
                        ) ?: ""
                        0 -> ""
                        else -> (holder as? ToolbarViewHolder)?.context?.getString(
                            R.string.overview_toolbar_counter,
                            documentCounter
                        ) ?: ""
                    }
                    counterTv.text = counterText

                    val filterButton = toolbarHolder.binding.btnOverviewToolbarFilter
                    val filterText =
                        if (filterCounter == 0) {
                            holder.context?.getString(
                                R.string.menu_filter
                            )
                        } else {
                            holder.context?.getString(
                                R.string.filter_counter,
                                filterCounter
                            )
                        }
                    filterButton.text = filterText
                    filterButton.setOnClickListener(filterClickListener)
                    // Anonymous users never see the filter button, whatever filterCounter holds.
                    filterButton.visibility = if (isAnonymous) View.GONE else View.VISIBLE
                }
                viewType == FOOTER_TYPE -> {
                    val footerHolder = holder as FooterViewHolder
                    footerHolder.layoutCanLoad = footerHolder.binding.lytFindExtendListItemFooter
                    footerHolder.layoutIsLoading =
                        footerHolder.binding.lytFindExtendListItemFooterIsLoading
                    // Keeps a reference to the bound footer so later footer state changes can
                    // reach its two layouts without a rebind.
                    footerViewHolder = footerHolder
                    holder.binding.btnFindExtendListItemFooter.setOnClickListener(
                        findExtendClickListener
                    )
                }
                viewType == DocumentStatus.MESSAGE.ordinal ||
                        viewType == DocumentStatus.IN_QUEUE.ordinal ||
                        viewType == DocumentStatus.UPLOADING.ordinal ||
                        viewType == DocumentStatus.READING_CONTENTS.ordinal ||
                        viewType == DocumentStatus.NEEDS_VERIFICATION.ordinal ||
                        viewType == DocumentStatus.UPLOAD_FAILED.ordinal -> {
                    // we can treat them all the same:
                    (holder as IDocumentViewHolder).bindViews(documentList.get(position - 1))
                }
                // The loading holder needs to know if it starts a run of NO_METADATA rows, which
                // isLoadingItemFirst computes from the row above.
                viewType == DocumentStatus.NO_METADATA.ordinal -> {
                    (holder as IDocumentLoadingViewHolder).fistLoadingItem =
                        isLoadingItemFirst(
                            position
                        )
                    (holder as IDocumentViewHolder).bindViews(documentList.get(position - 1))
                }
                // The separator is chosen before bindViews, from the row above, so the holder
                // knows whether to show a month title.
                viewType == DocumentStatus.PROCESSED.ordinal -> {
                    when (getSeparatorTypeBeforeProcessedItem(position)) {
                        ItemSeparatorType.NONE ->
                            (holder as IDocumentProcessedViewHolder).hideMonthTitle()
                        ItemSeparatorType.MONTH ->
                            (holder as IDocumentProcessedViewHolder).showMonthTitle()
                        ItemSeparatorType.SPACING -> (holder as IDocumentProcessedViewHolder).showSpacing()
                    }
                    (holder as IDocumentViewHolder).bindViews(documentList.get(position - 1))
                }
            }
        } catch (ex: ClassCastException) {
            Timber.e(ex)
        }
    }

    /**
     * Example: 20 documents give 22 items while the footer can load or is loading (header + 20 +
     * footer), and 21 once DID_LOAD hides it.
     */
    override fun getItemCount() = when (footerState) {
        FindExtendListFooterState.CAN_LOAD -> 1 + documentList.size + 1
        FindExtendListFooterState.IS_LOADING -> 1 + documentList.size + 1
        FindExtendListFooterState.DID_LOAD -> 1 + documentList.size
    }

    /**
     * The footer check only matters when getItemCount includes the footer; in DID_LOAD the last
     * position is documentList.size, so it never reaches size + 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> HEADER_TYPE
            position == documentList.size + 1 -> FOOTER_TYPE
            else -> documentList[position - 1].overviewStatus.ordinal
        }
    }

    /**
     * Takes a snapshot of the old id-to-index order before the list is replaced.
     */
    override fun setDocumentList(newItemList: List<IDocumentWithFields>) {
        orderForNonSelectionMode = documentList
            .map { it.id }
            .withIndex().associate { it.value to it.index }

        // In selection mode the new items are sorted by their saved index and ids not in the
        // snapshot go last; example: saved {a:0, b:1} and new [c, b, a] become [a, b, c].
        val itemListToUse =
            if (selectionModeActive && orderForSelectionMode.isNotEmpty()) {
                newItemList.sortedWith(compareBy(nullsLast<Int>()) { orderForSelectionMode[it.id] })
            } else {
                newItemList
            }

        // The diff runs against the old list, so documentList must not be replaced until after
        // this call.
        val result = DiffUtil.calculateDiff(
            OverviewDiffCallback(
                documentList,
                itemListToUse
            )
        )
        // Copies into a new list so the adapter holds its own list object rather than the
        // caller's.
        documentList = mutableListOf<IDocumentWithFields>().apply { addAll(itemListToUse) }
        result.dispatchUpdatesTo(this)
        this.notifyDataSetChanged()
    }

    /**
     * Going offline while the footer can load saves CAN_LOAD and hides the footer; any other call
     * restores lastFooterState through changeFooterState.
     */
    override fun updateOnlineState(isOffline: Boolean, hasWifi: Boolean) {
        this.isOffline = isOffline
        this.hasWifi = hasWifi

        if (isOffline && footerState == FindExtendListFooterState.CAN_LOAD) {
            lastFooterState = footerState
            changeFooterState(FindExtendListFooterState.DID_LOAD)
        } else {
            changeFooterState(lastFooterState)
        }

        // Rebinds every row because holders read isOffline and hasWifi while they bind.
        notifyDataSetChanged()
    }

    /**
     * Holders read uploadOnlyWifi while they bind, so a full refresh is needed for the new setting
     * to show.
     */
    override fun updateWifiSetting(uploadOnlyWifi: Boolean) {
        this.uploadOnlyWifi = uploadOnlyWifi

        notifyDataSetChanged()
    }

    /**
     * Turning selection on records each id's current index, which setDocumentList then uses to
     * keep that order; turning it off clears the map.
     */
    override fun updateSelectionModeActive(isActive: Boolean) {
        if (isActive) {
            orderForSelectionMode = documentList.map { it.id }
                .withIndex().associate { it.value to it.index }
        } else {
            documentList.sortedWith { o1, o2 ->
                compareValues(orderForSelectionMode[o1.id], orderForSelectionMode[o2.id])
            }
                .toMutableList()
            orderForSelectionMode = emptyMap()
        }
        selectionModeActive = isActive
        notifyDataSetChanged()
    }

    /**
     * Header holder; its content is set in onBindViewHolder from the adapter's counters, so
     * bindViews does nothing.
     */
    class ToolbarViewHolder(val binding: ListItemToolbarBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root), IDocumentViewHolder {
        override fun bindViews(item: IDocumentWithFields) {}
    }

    /**
     * Footer holder; its two layouts are filled in during onBindViewHolder so changeFooterState
     * can switch between them.
     */
    class FooterViewHolder(val binding: ListItemFooterBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root), IDocumentViewHolder {

        var layoutCanLoad: LinearLayout? = null
        var layoutIsLoading: ConstraintLayout? = null

        override fun bindViews(item: IDocumentWithFields) {
            // nop
        }
    }

    /**
     * position - 1 is the current document's index; the row counts as first if it is the first
     * document or the document above is not NO_METADATA. Example: position 3 looks at
     * documentList[1].
     */
    private fun isLoadingItemFirst(position: Int): Boolean {
        val previousIndex = position - 1 //we have an header

        return previousIndex <= 0 ||
                documentList[previousIndex - 1].overviewStatus != DocumentStatus.NO_METADATA
    }

    /**
     * The first document always gets a month title; after that a title appears unless the document
     * above is also PROCESSED and from the same month.
     */
    private fun getSeparatorTypeBeforeProcessedItem(position: Int): ItemSeparatorType {
        val previousIndex = position - 1 //we have an header
        return if (previousIndex > 0) {
            val currentItem = documentList[previousIndex]
            val previousItem = documentList[previousIndex - 1]
            val separatorType = when (previousItem.overviewStatus) {
                DocumentStatus.PROCESSED -> {
                    if (shouldMonthTitleBeHiddenForCurrentItem(
                            currentItem,
                            previousItem
                        )
                    ) {
                        ItemSeparatorType.NONE
                    } else {
                        ItemSeparatorType.MONTH
                    }
                }
                else -> ItemSeparatorType.MONTH
            }
            separatorType
        } else {
            ItemSeparatorType.MONTH
        }
    }

    /**
     * Two missing dates count as the same month, so the title is hidden; a missing current date
     * after a dated row shows it; a dated row after an undated one fails the year check and shows
     * it too.
     */
    private fun shouldMonthTitleBeHiddenForCurrentItem(
        currentItem: IDocumentWithFields,
        previousItem: IDocumentWithFields?
    ): Boolean {
        previousItem ?: return false

        val currentDate = currentItem.overviewDate?.toCalendar()
        val previousDate = previousItem.overviewDate?.toCalendar()

        return when {
            currentDate == null && previousDate != null -> false
            currentDate == null && previousDate == null -> true
            currentDate?.get(Calendar.YEAR) == previousDate?.get(Calendar.YEAR) && currentDate?.get(
                Calendar.MONTH
            ) == previousDate?.get(Calendar.MONTH) -> true
            else -> false
        }
    }

    /**
     * Returns null for the header at position 0, for the footer position and for an empty list.
     */
    override fun getDocumentAtPosition(position: Int): IDocumentWithFields? {
        return if (documentList.isNotEmpty() && position != 0 && position <= documentList.size) {
            documentList.get(position - 1)
        } else {
            null
        }
    }

    /**
     * Adapter positions are shifted by one to skip the toolbar, and the pair is accepted only if
     * it is ordered and within the list.
     */
    override fun findFirstDocThatNeedsReloadWithinOffset(
        positionFirstVisible: Int,
        positionLastVisible: Int
    ): IDocumentWithFields? {
        val firstVisiblePositionWithoutToolbar = positionFirstVisible - 1
        val lastVisiblePositionWithoutToolbar = positionLastVisible - 1

        return if (documentList.isNotEmpty() &&
            firstVisiblePositionWithoutToolbar >= 0 &&
            positionFirstVisible <= positionLastVisible &&
            lastVisiblePositionWithoutToolbar < documentList.size
        // +100 as padding behind the last visible item
        ) {
            // The scan ends 100 items past the last visible one, capped at the list size. Example:
            // visible positions 1 to 10 in 500 documents scan indices 0 to 108, and in 50
            // documents scan indices 0 to 49.
            val offsetPosition =
                if (lastVisiblePositionWithoutToolbar + 100 >= documentList.size)
                    documentList.size
                else
                    lastVisiblePositionWithoutToolbar + 100
            // first document from the first visible position on whose meta data must be loaded from the server:
            documentList.subList(firstVisiblePositionWithoutToolbar, offsetPosition).find {
                it.base.shouldLoadMetaDataFromServer
            }
        } else
            null
    }


    /**
     * Outside search the requested state is only saved in lastFooterState and the footer is forced
     * to DID_LOAD, so it stays hidden until search becomes active again.
     */
    override fun changeFooterState(footerState: FindExtendListFooterState) {

        val fState = if (isSearchActive) {
            footerState
        } else {
            lastFooterState = footerState
            FindExtendListFooterState.DID_LOAD
        }

        // Offline while searching, the footer layouts are hidden but footerState is left as it is,
        // and any non-DID_LOAD request is saved for when the app is back online.
        if (isOffline && isSearchActive) {
            if (fState != FindExtendListFooterState.DID_LOAD) {
                lastFooterState = fState
            }
            footerViewHolder?.layoutCanLoad?.visibility = View.GONE

            footerViewHolder?.layoutIsLoading?.visibility = View.GONE

        } else {
            // footerState changes the item count, but no notify call happens here, so the number
            // of rows only updates on the caller's next refresh.
            this.footerState = fState
            if (isSearchActive) {
                lastFooterState = fState
            }

            when (fState) {
                FindExtendListFooterState.CAN_LOAD -> {

                    footerViewHolder?.layoutCanLoad?.visibility = View.VISIBLE

                    footerViewHolder?.layoutIsLoading?.visibility = View.GONE
                }
                FindExtendListFooterState.IS_LOADING -> {

                    footerViewHolder?.layoutCanLoad?.visibility = View.GONE

                    footerViewHolder?.layoutIsLoading?.visibility = View.VISIBLE
                }
                FindExtendListFooterState.DID_LOAD -> {

                    footerViewHolder?.layoutCanLoad?.visibility = View.GONE

                    footerViewHolder?.layoutIsLoading?.visibility = View.GONE
                }
            }
        }
    }

}
