package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.GoodsBillAmountBean

interface GoodsBillContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * The result arrives through onGetGoodsBillAmountSuccess.
         */
        fun queryGoodsBillAmount(date: String)

        /**
         * Calls onVerifyingPaymentBillSuccess when it succeeds, with no data.
         */
        fun verifyPayment(type: String, year: String)
    }

    interface View2 : BaseView {

        fun onGetGoodsBillAmountSuccess(amount: GoodsBillAmountBean)

        fun onVerifyingPaymentBillSuccess()

    }
}
