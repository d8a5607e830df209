/*
 * Fetches the user's bill summary in one request and hands the resulting MyBillBean straight to
 * the view. Failures get only the handling that BaseObserver itself provides.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.MyBillContract
import com.quarevel.alliance.model.bean.MyBillBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class BillSummaryPresenter : BasePresenter<MyBillContract.MyBillView>(),
    MyBillContract.MyBillPresenter {

    override fun queryMyBill() {
        api.queryMyBill(object : BaseObserver<MyBillBean>(view, false) {
            override fun onSuccess(t: MyBillBean, page: ResponsePage?) {
                view.queryMyBillSuccess(t)
            }
        })
    }

}
