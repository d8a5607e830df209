/*
 * Backs the home screen by loading the user's wallets and the banners for a position, each passed
 * to its own view callback. It also exposes an authentication flag taken from the cached session
 * user.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.HomeContract
import app.model.SessionCache
import com.quarevel.alliance.model.bean.BannerBean
import com.quarevel.alliance.model.bean.WalletsBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class WalletPresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {
    /**
     * Recomputed from SessionCache on every read: true only for authStatus "00", false when no
     * user is cached. The empty setter ignores assignments.
     */
    override var isAuthenticated: Boolean
        get() {
            val agentType = SessionCache.getLocalUser()
            return agentType?.authStatus == "00"
        }
        set(value) {}


    /**
     * Loads the wallets; queryBannerList below loads the banners for the given
     * position.
     */
    override fun loadWallets() {
        api.queryWallets(object : BaseObserver<WalletsBean>(view, false) {
            override fun onSuccess(t: WalletsBean, page: ResponsePage?) {
                view.onQueryWalletsSuccess(t)
            }
        })
    }

    /**
     * Same request and callback shape as OperationPresenter.queryBannerList; errors go to
     * BaseObserver's default handling.
     */
    override fun queryBannerList(position: String) {
        api.queryBanner(position, object : BaseObserver<ArrayList<BannerBean>>(view, false) {
            override fun onSuccess(t: ArrayList<BannerBean>, page: ResponsePage?) {
                view.onQueryBannerSuccess(t)
            }
        })
    }
}
