/*
 * Loads withdrawal records one page at a time for the shared paged-request view. It passes the
 * list and the server's paging info on success, and the error code and message on failure.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.PagedRequestContract
import app.model.WithdrawListBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

/**
 *提现记录
 */
class WithdrawRecordPresenter : BasePresenter<PagedRequestContract.View>(), PagedRequestContract.Presenter {
    override fun queryPagedData(page: RequestPage) {
        api.withdrawRecord(page, object : BaseObserver<ArrayList<WithdrawListBean>>(view, false) {
            override fun onSuccess(t: ArrayList<WithdrawListBean>, page: ResponsePage?) {
                // page is asserted non-null, so a success response without paging info throws
                // here.
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                // The base failure handling runs before the view's onLoadDataFail, unlike
                // presenters that override onFail without calling super.
                super.onFail(errorCode, errorMsg)
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }
}
