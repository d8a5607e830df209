package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for the paged bank list and the paged bank branch search.
 */
interface BankBranchContract {

    interface Presenter : MvpPresenter<View> {

        fun loadBanks(page: RequestPage)

        /**
         * Searches the branches with the request filters; loadBanks lists the banks.
         */
        fun queryBankBranch(request: BankBranchRequest, page: RequestPage)
    }

    interface View : PagedListView
}
