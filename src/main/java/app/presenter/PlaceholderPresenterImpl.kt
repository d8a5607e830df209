package app.presenter

import app.mvp.BasePresenter
import app.contract.EmptyContract
import app.model.SessionCache
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

/**
 * Refreshes the cached user and agent info for screens that have no calls of their own.
 */
class PlaceholderPresenterImpl : BasePresenter<EmptyContract.View>(), EmptyContract.Presenter {

    /**
     * The agent info is asked first: the user status then copies its last login time into the
     * stored agent info, which a later agent info answer would replace.
     */
    fun refreshUserInfo() {
        // mView is the same object as view.
        api.agentInfo(object : BaseObserver<AgentInfoBean>(mView, false) {
            override fun onSuccess(t: AgentInfoBean, page: ResponsePage?) {
                SessionCache.agentInfo = t
                updateUserStatus()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                super.onFail(errorCode, errorMsg)
                // Runs on failure too, so the user status is still refreshed without fresh agent
                // info.
                updateUserStatus()
            }
        })
    }
}
