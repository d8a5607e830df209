package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.WalletsBean
import java.util.ArrayList

interface HomeContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * True when the cached user has passed authentication (authStatus "00").
         */
        var isAuthenticated: Boolean

        fun loadWallets()

        /**
         * The result arrives through onQueryBannerSuccess.
         */
        fun queryBannerList(position: String)
    }

    interface View : BaseView {

        fun onQueryBannerSuccess(banners: ArrayList<BannerBean>)

        fun onQueryWalletsSuccess(data: WalletsBean)
    }
}
