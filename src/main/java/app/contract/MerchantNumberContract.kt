package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.MerchantNumberBean

/**
 * Contract for the merchant count screen.
 */
interface MerchantNumberContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryMerchantNumber()
    }

    interface View2 : BaseView {

        fun onGetMerchantNumberSuccess(data: MerchantNumberBean)

    }
}
