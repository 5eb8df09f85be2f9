package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [EditDetailState]
 *
 * Subscriber is using the [StateComparerType] [EditModeComparer] which
 * will only update on changes for [EditDetailState.editModeActive].
 *
 */
internal fun Subscription<AppState>.onEditModeUpdate(): Subscription<EditDetailState> =
    this.select(EditDetailStateSelector).skip(EditModeComparer)
