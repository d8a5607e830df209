/*
 * Pairs a presenter that queries transfer device details by keyword with a view that receives them
 * as an ArrayList of TransferDevDetailBean.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.TransferDevDetailBean
import java.util.ArrayList

interface TransferDevContract {

    interface Presenter : MvpPresenter<View> {

        fun queryTransferDevDetail(keyword: String)
    }

    interface View : BaseView {

        fun onTransferDevDetail(list: ArrayList<TransferDevDetailBean>)
    }
}
