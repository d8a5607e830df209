package app.contract

import app.mvp.BasePresenter2
import app.ui.list.PagedListView
import com.quarevel.alliance.network.common.RequestPage

/**
 * 分页列表契约
 *
 */
interface PagedListContract {
    interface PagedDataView : PagedListView
    /**
     * Paging state is carried entirely by requestPage; the view renders the pages.
     */
    interface PagedListPresenter : BasePresenter2<PagedDataView> {

        /**
         * 加载列表数据
         */
        fun loadPagedList(requestPage: RequestPage)
    }
}
