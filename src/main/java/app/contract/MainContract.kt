package app.contract

import androidx.fragment.app.FragmentActivity
import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.UpdateAppBean
import java.util.ArrayList

interface MainContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * True when the cached user has passed authentication (authStatus "00").
         */
        var isAuthenticated: Boolean

        /**
         * Needs a FragmentActivity so the update flow can show its UI; the result arrives through
         * onCheckVersionSuccess.
         */
        fun checkVersion(context: FragmentActivity)

        fun queryIncomeAmount()

        fun queryBanners()

        fun queryIncome(type: String)

        /**
         * Transaction data arrives through onQueryTransactionAmountSuccess.
         */
        fun queryOperationData()
    }

    interface View : BaseView {

        fun onCheckVersionSuccess(update: UpdateAppBean)

        fun onQueryBannerSuccess(banners: ArrayList<BannerBean>)

        fun onQueryIncomeAmountSuccess(data: OperationIncomeBean)

        fun onQueryTransactionAmountSuccess(data: OperationTransactionBean)
    }
}
