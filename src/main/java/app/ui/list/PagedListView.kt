/*
 * Extends BaseView with mutable paging state, a quick adapter, layout values for an empty list and
 * dividers, and callbacks through which a presenter reports a loaded page.
 */
package app.ui.list

import android.graphics.drawable.Drawable
import app.mvp.BaseView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

/**
 * View of a list screen that loads its data page by page.
 */
interface PagedListView : BaseView {

    var isRefresh: Boolean

    fun autoRefresh()

    fun getAdapter(): BaseQuickAdapter<*, *>

    /**
     * start, totalProperty and totalPages can be set by callers, while limit is read-only.
     */
    var start: Int

    var totalProperty: Int

    var totalPages: Int

    val limit: Int

    fun loadData(page: RequestPage)

    /**
     * This overload takes a ResponsePage with the data; the next one takes the data alone.
     */
    fun onLoadDataSuccess(obj: Any, page: ResponsePage)

    fun onLoadDataSuccess(obj: Any)

    /**
     * A failure carries an integer code and a message string.
     */
    fun onLoadDataFail(errorCode: Int, errorMsg: String)

    val noDataText: String

    /**
     * noDataText and noDataResId belong to the empty state, while divider and the two margins
     * belong to the item layout, and divider may be null.
     */
    val noDataResId: Int

    val divider: Drawable?

    val marginLeft: Int

    val marginRight: Int
}
