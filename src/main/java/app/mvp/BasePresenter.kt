/*
 * Gives presenters shared account calls that refresh the user and agent info cached in
 * SessionCache. Requests go through an API object built on the presenter's view.
 */
package app.mvp

import com.quarevel.alliance.App
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.model.impl.AccountModelImpl
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import app.model.AllianceApi
import app.model.SessionCache

open class BasePresenter<V : BaseView> : AbstractPresenter<V>() {

    val app: App = App.instance

    /**
     * Created on first access from whatever mView holds at that moment, and then reused.
     */
    val api: AllianceApi by lazy { AccountModelImpl(mView) }

    fun updateUserStatus() {
        api.upUserStatus(object : BaseObserver<UserBean>(mView, false) {
            override fun onSuccess(t: UserBean, page: ResponsePage?) {
                SessionCache.setLocalUser(t)
                // Copies the user's last successful login time into the cached agent info. When no
                // agent info is cached, the null is written back unchanged.
                val agentInfo = SessionCache.agentInfo
                agentInfo?.let {
                    it.lastLogin = t.lastSuccTime
                }
                SessionCache.agentInfo = agentInfo
            }
        })
    }

    fun loadAgentInfo() {
        api.agentInfo(object : BaseObserver<AgentInfoBean>(mView, false) {
            override fun onSuccess(t: AgentInfoBean, page: ResponsePage?) {
                SessionCache.agentInfo = t
            }
        })
    }

}
