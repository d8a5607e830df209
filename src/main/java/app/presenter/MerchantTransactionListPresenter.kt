/*
 * Backs a merchant transaction screen with two independent queries. The first returns a paged list
 * of transaction details filtered by date, merchant id, merchant name and trade number. The second
 * returns a summary for one merchant on one date. Each query sends its result to its own view
 * callback, but only the list query also reports failures to the view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.TransactionCollectContract
import com.quarevel.alliance.model.bean.MerchantTransactionDetailBean
import com.quarevel.alliance.model.bean.TransactionCollectBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class MerchantTransactionListPresenter : BasePresenter<TransactionCollectContract.TransactionCollectView>(),
    TransactionCollectContract.TransactionCollectPresenter {

    override fun queryTransactionList(
        date: String,
        merId: String?,
        merName: String?,
        tradeNo: String?,
        page: RequestPage
    ) {
        api.queryMerchantTransactionList(
            date, merId, merName, tradeNo, page,
            object : BaseObserver<ArrayList<MerchantTransactionDetailBean>>(view, false) {
                override fun onSuccess(t: ArrayList<MerchantTransactionDetailBean>, page: ResponsePage?) {
                    // A null page from the server throws here, so list responses must include
                    // paging data.
                    view.onLoadDataSuccess(t, page!!)
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                    // The base failure handling runs first, and then the view is told as well so
                    // the list can react to the failed load.
                    super.onFail(errorCode, errorMsg)
                    view.onLoadDataFail(errorCode, errorMsg)
                }
            }
        )
    }

    override fun queryTransactionSummary(date: String, merId: String) {
        // No onFail override here, so a failed summary is handled by BaseObserver alone.
        api.queryMerchantTransactionCollect(date, merId, object : BaseObserver<TransactionCollectBean>(view, false) {

            override fun onSuccess(t: TransactionCollectBean, page: ResponsePage?) {
                view.onQueryTransactionCollectSuccess(t)
            }

        })
    }

}
