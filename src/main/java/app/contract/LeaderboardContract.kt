package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged leaderboard of the given collectType, optionally filtered by agent name or
 * tel.
 */
interface LeaderboardContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * collectType is always sent; a null agentName or tel leaves that filter off.
         */
        fun queryLeaderboard(
            collectType: String,
            agentName: String?,
            tel: String?,
            page: RequestPage
        )
    }

    interface View : PagedListView
}
