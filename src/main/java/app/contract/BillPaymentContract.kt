package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for the paged goods and assessment bill payments of agents, searched by tel and name.
 */
interface BillPaymentContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Loads the goods bill payments; queryCheckBillPayments loads the assessment ones.
         */
        fun queryGoodsBillPayments(tel: String?, name: String?, page: RequestPage)

        /**
         * Takes the same tel, name and page as queryGoodsBillPayments, but loads the assessment
         * bill payments.
         */
        fun queryCheckBillPayments(tel: String?, name: String?, page: RequestPage)
    }

    interface View : PagedListView
}
