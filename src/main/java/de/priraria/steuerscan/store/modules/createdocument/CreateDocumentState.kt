package de.priraria.steuerscan.store.modules.createdocument

/**
 * This class contains all the information owned by the reducer to maintain the state of the CreateDocumentFragment
 */
data class CreateDocumentState(
    // Filled by NavigateToPictureFragment
    val comingFormCameraFragment: Boolean? = null,
    // Filled by SetNumberOfNewPages
    val newPages: Int? = null,
    //true: step was finalized with success, false error, null pending
    val documentWasCreated: Boolean? = null
)
