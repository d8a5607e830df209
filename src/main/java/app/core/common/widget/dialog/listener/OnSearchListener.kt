package app.core.common.widget.dialog.listener

/**
 * The filters confirmed in the device search dialog; null means no filter on that field.
 */
fun interface OnSearchListener {
    /**
     * All three may be null at once, meaning no filter at all.
     */
    fun onSearch(policyId: String?, boundStatus: String?, activateStatus: String?)
}
