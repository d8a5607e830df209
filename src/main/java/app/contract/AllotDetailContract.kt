package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter

/**
 * Contract for the bill allot details of an agent.
 */
interface AllotDetailContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Loads the allot details of the single agent given by agentId.
         */
        fun queryAllotDetails(agentId: String)
    }

    interface View : PagedListView


}
