/*
 * Pairs a presenter that queries invoice withdraw orders of one type with a view that gets them as
 * an ArrayList of InvoiceWithdrawOrderBean.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.InvoiceWithdrawOrderBean
import java.util.ArrayList

interface InvoiceWithdrawContract {

    interface Presenter : MvpPresenter<View> {

        fun queryInvoiceWithdrawOrders(type: String)
    }

    interface View : BaseView {

        fun onQueryInvoiceWithdrawOrdersSuccess(orders: ArrayList<InvoiceWithdrawOrderBean>)
    }
}
