package de.priraria.steuerscan.ui

/**
 * Pair each show call with its own hide: hideProgressOpacity for showProgressOpacity, hideProgress
 * otherwise.
 */
interface IProgressViewHolder {

    /**
     * show the progress indicator
     */
    fun showProgress()

    /**
     * show the progress indicator with partial opacity
     */
    fun showProgressOpacity()

    /**
     * hide the progress indicator
     */
    fun hideProgress()

    /**
     * hide the progress indicator shown with partial opacity
     */
    fun hideProgressOpacity()

    /**
     * Show the progress indicator offset by the given margins.
     */
    fun showProgress(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int)

    /**
     * Get the progress indicator visibility.
     */
    fun getProgressVisibility(): Int
}
