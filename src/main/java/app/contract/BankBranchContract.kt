package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged bank branch list that can also be searched.
 */
interface BankBranchContract {

    interface Presenter : MvpPresenter<View> {

        fun loadBankBranch(page: RequestPage)

        /**
         * Searches with the request filters; loadBankBranch loads without them.
         */
        fun queryBankBranch(request: BankBranchRequest, page: RequestPage)
    }

    interface View : PagedListView
}
