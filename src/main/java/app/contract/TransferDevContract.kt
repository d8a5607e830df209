package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.TransferDevDetailBean
import java.util.ArrayList

/**
 * Contract for transfer device details looked up by keyword.
 */
interface TransferDevContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryTransferDevDetail(keyword: String)
    }

    interface View2 : BaseView {

        fun onTransferDevDetail(list: ArrayList<TransferDevDetailBean>)
    }
}
