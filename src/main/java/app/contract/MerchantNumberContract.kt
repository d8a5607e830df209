/*
 * Pairs a presenter whose merchant number query takes no arguments with a view that receives one
 * MerchantNumberBean.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.MerchantNumberBean

interface MerchantNumberContract {

    interface Presenter : MvpPresenter<View> {

        fun queryMerchantNumber()
    }

    interface View : BaseView {

        fun onGetMerchantNumberSuccess(data: MerchantNumberBean)

    }
}
