package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged bank branch list that can also be searched.
 */
interface BankBranchContract {

    interface Presenter : BasePresenter2<View2> {

        fun loadBankBranch(page: RequestPage)

        /**
         * Searches with the request filters; loadBankBranch loads without them.
         */
        fun queryBankBranch(request: BankBranchRequest, page: RequestPage)
    }

    interface View2 : PagedListView
}
