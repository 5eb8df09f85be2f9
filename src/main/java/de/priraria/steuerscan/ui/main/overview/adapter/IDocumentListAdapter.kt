/*
 * Defines what the overview row holders read from and call on their adapter. This covers
 * connectivity and upload settings, selection and search state, and document lookup and list
 * updates. It also includes the nullable listener slots that holders forward taps to, plus colour
 * ints and a pixel size used for styling. Holders call the listeners with safe calls, so a tap
 * with no listener set does nothing.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.view.View
import androidx.lifecycle.MutableLiveData
import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IDocumentListAdapter {
    /**
     * The upload holder treats !isOffline as "online" when it chooses between the uploading and
     * waiting looks.
     */
    var isOffline: Boolean
    var hasWifi: Boolean
    var uploadOnlyWifi: Boolean

    val isAnonymous : Boolean
    fun changeFooterState(footerState: FindExtendListFooterState)
    var selectionModeActive: Boolean
    var isSearchActive: Boolean
    /**
     * The selection is held in LiveData, so it can be observed for changes.
     */
    val selectedDocuments: MutableLiveData<MutableList<IDocumentWithFields>>
    var filterClickListener: View.OnClickListener?
    var documentCounter: Int
    var filterCounter: Int
    var openDocumentClickListener: IDocumentOpenClickListener?
    var cancelClickListener: IDocumentListClickListener?
    var messageDismissClickListener: IDocumentListClickListener?
    var restartUploadClickListener: IDocumentListClickListener?
    var deleteClickListener: IDocumentListClickListener?
    var findExtendClickListener: View.OnClickListener?
    fun getDocumentAtPosition(position: Int): IDocumentWithFields?
    fun findFirstDocThatNeedsReloadWithinOffset(positionFirstVisible: Int, positionLastVisible: Int): IDocumentWithFields?
    fun setDocumentList(newItemList: List<IDocumentWithFields>)
    fun updateWifiSetting(uploadOnlyWifi: Boolean)
    fun updateOnlineState(isOffline: Boolean, hasWifi: Boolean)
    fun updateSelectionModeActive(isActive: Boolean)
    val server: String
    val whiteColor: Int
    val iceberg_blue: Int
    val holoRed: Int
    val keyColorLight: Int
    val keyColor: Int
    val headerColor: Int
    val buhlBlue: Int
    val textSelected: Int
    val pixelSize: Int

}
