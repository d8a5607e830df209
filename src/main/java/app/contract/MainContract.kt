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
         * Needs a FragmentActivity to show the authentication dialog to an unverified user.
         */
        fun promptAgentAuth(activity: FragmentActivity)

        fun queryIncomeAmount()

        fun loadTransactionAmount()

        fun queryBannerList(position: String)

        /**
         * A newer version arrives through onCheckVersionSuccess.
         */
        fun checkAppVersion()
    }

    interface View : BaseView {

        fun onCheckVersionSuccess(update: UpdateAppBean)

        fun onQueryBannerSuccess(banners: ArrayList<BannerBean>)

        fun onQueryIncomeAmountSuccess(data: OperationIncomeBean)

        fun onQueryTransactionAmountSuccess(data: OperationTransactionBean)
    }
}
