package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for the paged agent lists: the unverified agents, or all agents filtered and sorted.
 */
interface AgentListContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null userName leaves the list unfiltered.
         */
        fun loadUnverifiedAgents(userName: String?, page: RequestPage)

        /**
         * A null agentName or contactNo leaves that filter off; status and sort are always sent.
         */
        fun loadAgentList(
            identStatus: String,
            agentName: String?,
            contactNo: String?,
            sortField: String,
            sortType: String,
            page: RequestPage
        )
    }

    interface View : PagedListView
}
