/*
 * Loads the bank list and, for a given request, the list of bank branches, one page at a time.
 * Rows and failures go to the view's list callbacks.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.BankBranchContract
import com.quarevel.alliance.model.bean.BankBean
import com.quarevel.alliance.model.bean.BankBranchBean
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 银行、支行列表（分页）
 */
class BankListPresenterImpl : BasePresenter<BankBranchContract.View>(), BankBranchContract.Presenter {

    override fun loadBanks(page: RequestPage) {
        api.queryBankList(page, object : BaseObserver<ArrayList<BankBean>>(view, false) {
            override fun onSuccess(t: ArrayList<BankBean>, page: ResponsePage?) {
                // The bank list is handed on without page info, unlike the branch list below.
                view.onLoadDataSuccess(t)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                // Failures go to onLoadDataFail instead of BaseObserver's default handling, so the
                // list view gets the code and message.
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }

    override fun queryBankBranch(request: BankBranchRequest, page: RequestPage) {
        api.queryBankBranchList(request, page, object : BaseObserver<ArrayList<BankBranchBean>>(view, false) {
            override fun onSuccess(t: ArrayList<BankBranchBean>, page: ResponsePage?) {
                // The branch answer is expected to carry its page info, which goes to the view
                // with the rows.
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }
}
