/*
 * Declares a generic paged list: the view adds nothing to PagedListView, and the presenter loads
 * one page per RequestPage it is given.
 */
package app.contract

import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.network.common.RequestPage

/**
 * 分页列表契约
 *
 */
interface PagedListContract {
    interface PagedDataView : PagedListView
    interface PagedListPresenter : MvpPresenter<PagedDataView> {

        /**
         * 加载列表数据
         */
        fun loadPagedList(requestPage: RequestPage)
    }
}
