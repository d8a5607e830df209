package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.WalletsBean
import java.util.ArrayList

interface HomeContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * True while a request is running, so the view can avoid starting the same load twice.
         */
        var isLoading: Boolean

        fun loadBanners()

        /**
         * The result arrives through onQueryWalletsSuccess.
         */
        fun queryWallets(periodNo: String)
    }

    interface View2 : BaseView {

        fun onQueryBannerSuccess(banners: ArrayList<BannerBean>)

        fun onQueryWalletsSuccess(data: WalletsBean)
    }
}
