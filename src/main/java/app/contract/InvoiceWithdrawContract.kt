package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.InvoiceWithdrawOrderBean
import java.util.ArrayList

/**
 * Contract for invoice withdrawal orders of one type.
 */
interface InvoiceWithdrawContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryInvoiceWithdrawOrders(type: String)
    }

    interface View2 : BaseView {

        /**
         * Receives all orders at once; this screen does not load in pages.
         */
        fun onQueryInvoiceWithdrawOrdersSuccess(orders: ArrayList<InvoiceWithdrawOrderBean>)
    }
}
