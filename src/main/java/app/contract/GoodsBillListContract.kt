package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged goods bill list; each page reaches the view through PagedListView.
 */
interface GoodsBillListContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null agentId loads the goods bills without an agent filter.
         */
        fun queryGoodsBillPage(agentId: String?, page: RequestPage)
    }

    interface View : PagedListView
}
