package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged assessment bill list, optionally of one agent.
 */
interface CheckBillListContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null agentId queries the bills without picking one agent.
         */
        fun queryCheckBillPage(agentId: String?, page: RequestPage)
    }

    interface View : PagedListView
}
