/*
 * Pairs a presenter that queries goods bill details for one date with a view that receives them as
 * an ArrayList of BillDetailBean.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.BillDetailBean
import java.util.ArrayList

interface GoodsBillDetailContract {

    interface Presenter : MvpPresenter<View> {

        fun queryGoodsBillDetail(date: String)
    }

    interface View : BaseView {

        fun onQueryGoodsBillDetailSuccess(list: ArrayList<BillDetailBean>)
    }
}
