/*
 * Pairs a presenter that queries the goods bill amount for a date and verifies a payment by type
 * and year with a view that receives each outcome.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.GoodsBillAmountBean

interface GoodsBillContract {

    interface Presenter : MvpPresenter<View> {

        fun queryGoodsBillAmount(date: String)

        fun verifyPayment(type: String, year: String)
    }

    interface View : BaseView {

        fun onGetGoodsBillAmountSuccess(amount: GoodsBillAmountBean)

        fun onVerifyingPaymentBillSuccess()

    }
}
