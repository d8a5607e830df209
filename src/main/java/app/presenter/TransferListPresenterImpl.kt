/*
 * Loads one page of transfers filtered by allotType. It passes rows and paging info to the view,
 * and on failure it runs the base observer's handling before notifying the view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.TransferListContract
import com.quarevel.alliance.model.bean.AllotDetailListBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage
import java.util.ArrayList

class TransferListPresenterImpl : BasePresenter<TransferListContract.View>(), TransferListContract.Presenter {

    override fun queryTransferPage(allotType: String, page: RequestPage) {
        api.transferList(allotType, page, object : BaseObserver<ArrayList<AllotDetailListBean>>(view, false) {
            override fun onSuccess(t: ArrayList<AllotDetailListBean>, page: ResponsePage?) {
                // A response without paging info throws a NullPointerException here.
                view.onLoadDataSuccess(t, page!!)

            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                super.onFail(errorCode, errorMsg)
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }
}
