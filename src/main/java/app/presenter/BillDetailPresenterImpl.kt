/*
 * Fetches the goods bill detail rows for one date string and hands the whole list to the view;
 * failures take BaseObserver's default path.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.GoodsBillDetailContract
import com.quarevel.alliance.model.bean.BillDetailBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 货款账单明细
 */
class BillDetailPresenterImpl : BasePresenter<GoodsBillDetailContract.View>(), GoodsBillDetailContract.Presenter {

    override fun queryGoodsBillDetail(date: String) {
        api.queryGoodsBillDetail(date, object : BaseObserver<ArrayList<BillDetailBean>>(view, false) {
            override fun onSuccess(t: ArrayList<BillDetailBean>, page: ResponsePage?) {
                view.onQueryGoodsBillDetailSuccess(t)
            }
        })
    }
}
