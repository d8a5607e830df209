package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.BillDetailBean
import java.util.ArrayList

/**
 * Contract for the goods bill detail of a given date.
 */
interface GoodsBillDetailContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryGoodsBillDetail(date: String)
    }

    interface View2 : BaseView {

        fun onQueryGoodsBillDetailSuccess(list: ArrayList<BillDetailBean>)
    }
}
