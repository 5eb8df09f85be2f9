package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.modules.editdetail.EditDetailState

/**
 * [StateComparerType] for [EditDetailState]
 * Compares [EditDetailState.editModeActive]
 *
 */
internal object EditModeComparer : StateComparerType<EditDetailState> {

    /**
     * Comparison function comparing [EditDetailState.editModeActive]
     *
     * @param old before update
     * @param new after update
     * @return [Boolean] whether both values are equal
     */
    override fun invoke(old: EditDetailState?, new: EditDetailState?) =
        old?.editModeActive == new?.editModeActive

}
